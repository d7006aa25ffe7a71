package cn.sharesdk.framework;

// Stand-in for ShareSDK's Platform (cn.sharesdk, library not served): no sharing service is
// built in, so share() shares nothing and reports that to the listener.
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, new UnsupportedOperationException(name + ": sharing is not available"));
        }
    }

    // What a share would send; the stand-in sends nothing, so the values are not kept.
    public static class ShareParams {

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }
    }
}
