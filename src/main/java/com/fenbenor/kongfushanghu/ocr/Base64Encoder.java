/*
 * Encodes bytes as one unbroken Base64 line, four characters per three input bytes, padded.
 */
package com.fenbenor.kongfushanghu.ocr;

import android.util.Base64;

/**
 * 身份证识别请求里图片的 Base64 编码（不换行）
 */
public class Base64Encoder {
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
