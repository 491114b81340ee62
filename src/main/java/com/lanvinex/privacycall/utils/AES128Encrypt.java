package com.lanvinex.privacycall.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 with the key from Secure.getCouchAesKey(), the key bytes also serving as the IV;
 * the result is Base64 without line breaks. Without the native key library the key is empty and
 * encrypt throws, which callers turn into an empty value.
 */
public class AES128Encrypt {

    private final String secretKey;

    public AES128Encrypt() {
        secretKey = Secure.getCouchAesKey();
    }

    public String encrypt(String str) throws Exception {
        byte[] keyBytes = secretKey.getBytes("UTF-8");
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
        byte[] encrypted = cipher.doFinal(str.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
