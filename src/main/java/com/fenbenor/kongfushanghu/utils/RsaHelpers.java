/*
 * Encrypts short text with an embedded RSA public key and returns the ciphertext as Base64. Only
 * the holder of the matching private key can read it.
 */
package com.fenbenor.kongfushanghu.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts request signs (the SMS request) with the project's RSA public key. The server holds
 * the private half (stubs/server/data/sms_private.pem).
 */
public class RsaHelpers {
    /**
     * Base64 of an X.509-encoded public key, which is decoded and parsed again on every call.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsGWIwmk/OR+YJodkIZfFj7fuWFJ1hTz+rEXqkAp8YppBcPVMgTMPGUAh8aTm5KJ1TljIMWHpeBwTXDXDuATceoVZ8ZNPL7pIcT0RJFLQz6VEDiCtctbXAI9ELllQQH6ShbQRdG+v2RBVZ6zU9Q4E+AWjipY6N/+5/WUsAUFUfImZgj9aSuuUHI9dXK6YYXwyLJdwpuYF0sVJraxhj5rrdyoEW9knKIC0VxXmmCcWJc/Mhj4IXt9Cj7Xl7tC5lln6gmYHrMHk51Y+If7Wa/x0ZmUmhOAfemksmdOkXIKPXKgB8ZewuDBqOB3s9DSudh1AF02umJfiLJtgmJAioVFYZQIDAQAB";

    /** RSA/ECB/PKCS1Padding of the UTF-8 text, as base64 without line breaks. */
    public static String sPubEncrypt(String plain, Context context) {
        try {
            byte[] der = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding uses 11 bytes, so the input may be at most the key size minus
            // 11: a 256-byte key allows 245 UTF-8 bytes. The padding is random, so the same text
            // gives different output on each call.
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, from key parsing to oversized input, becomes an unchecked
            // RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        }
    }
}
