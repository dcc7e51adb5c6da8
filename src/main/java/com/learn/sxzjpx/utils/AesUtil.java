/*
 * Encrypts and decrypts request and response bodies with AES in CBC mode with PKCS5 padding,
 * carried as Base64 text. Both directions build a fresh Cipher from the same key and IV constants,
 * so decrypt only recovers text that encrypt, or a peer with the same settings, produced. encrypt
 * fails loudly, while decrypt signals any failure with null, which NetXutils turns into a data
 * error.
 */
package com.learn.sxzjpx.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密：AES/CBC/PKCS5Padding，密文为Base64文本
 */
public class AesUtil {
    private static final String KEY = "sxzjpx@learn2017";
    private static final String IV = "0102030405060708";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    //参数转JSON
    public static String valueJson(Map map) {
        // Serializes the parameter map with the shared Gson.
        return GsonUtils.gson().toJson(map);
    }

    //加密
    public static String encrypt(String content) {
        try {
            // The text is encoded as UTF-8 before encryption, and the same charset is used when
            // decrypting.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 output on a single line with no line breaks.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any crypto failure becomes an unchecked exception that reaches the caller.
            throw new IllegalStateException(e);
        }
    }

    //解密，不是本密钥的密文时返回null
    public static String decrypt(String content) {
        try {
            // The input is trimmed so surrounding whitespace or newlines in the response do not
            // break Base64 decoding.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content.trim(), Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, wrong key or bad padding all end here as null.
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // Each call makes its own Cipher, so concurrent encrypt or decrypt calls share no cipher
        // state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
