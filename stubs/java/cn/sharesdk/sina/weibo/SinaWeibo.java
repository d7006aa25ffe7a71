package cn.sharesdk.sina.weibo;

// Stand-in for ShareSDK's SinaWeibo platform name (cn.sharesdk, library not served).
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
