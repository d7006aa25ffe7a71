package cn.sharesdk.wechat.friends;

// Stand-in for ShareSDK's Wechat platform name (cn.sharesdk, library not served).
public class Wechat {

    public static final String NAME = "Wechat";
}
