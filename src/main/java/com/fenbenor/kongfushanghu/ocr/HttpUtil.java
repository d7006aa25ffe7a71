/*
 * Sends a raw byte body as a JSON POST to a path resolved against BaseUrl.OCR. The result comes
 * back asynchronously through the caller's OkHttp Callback. One shared instance owns one
 * OkHttpClient, so every call reuses its connection pool and threads.
 */
package com.fenbenor.kongfushanghu.ocr;

import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.utils.Constants;

import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 身份证识别接口的网络请求：把请求体 POST 到 BaseUrl.OCR 所在主机的 path 上
 */
public class HttpUtil {
    private static HttpUtil httpUtil;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that threads asking at the same moment still end up sharing one instance and
     * one client.
     */
    public static synchronized HttpUtil getInstance() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * headers and querys are added when given. The gateway's signature needs an app key and
     * secret that the app does not hold, so signHeaderPrefixList is not used and the call goes
     * unsigned.
     */
    public void httpPostBytes(String path, Map<String, String> headers, Map<String, String> querys,
                              byte[] body, List<String> signHeaderPrefixList, Callback callback) {
        // URL resolution rules apply here: a path starting with "/" replaces the base path, while
        // a relative path replaces only its last segment.
        HttpUrl.Builder url = HttpUrl.parse(BaseUrl.OCR).resolve(path).newBuilder();
        if (querys != null) {
            for (Map.Entry<String, String> query : querys.entrySet()) {
                url.addQueryParameter(query.getKey(), query.getValue());
            }
        }
        Request.Builder request = new Request.Builder()
                .url(url.build())
                .header("User-Agent", Constants.CLOUDAPI_USER_AGENT)
                .post(RequestBody.create(MediaType.parse("application/json; charset=" + Constants.CLOUDAPI_ENCODING.name()), body));
        // Headers are added after the defaults, and header() replaces a value with the same name,
        // so a caller's User-Agent entry wins over the one set above.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        // enqueue returns at once, and the callback runs on an OkHttp worker thread, so any UI
        // work in it must be posted to the main thread.
        client.newCall(request.build()).enqueue(callback);
    }
}
