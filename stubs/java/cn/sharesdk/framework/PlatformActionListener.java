package cn.sharesdk.framework;

// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk, library not served): told that a
// share did not happen.
public interface PlatformActionListener {

    void onError(Platform platform, Throwable error);
}
