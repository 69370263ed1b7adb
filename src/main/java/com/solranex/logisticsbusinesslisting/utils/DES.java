/*
 * DES encryption helper that turns text into a trimmed Base64 string, using CBC mode with PKCS5
 * padding.
 */
package com.solranex.logisticsbusinesslisting.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密
 */
public class DES {

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * DES 加密
     *
     * @param text 明文
     * @return base64编码之后的密文，出错时返回原文
     */
    public static String encode(String text) {
        // Null input returns null rather than throwing.
        if (null == text) {
            return null;
        }

        try {
            DESKeySpec dks = new DESKeySpec("".getBytes());

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            Key secretKey = keyFactory.generateSecret(dks);

            // The transformation string fixes mode and padding, so decryption must use the same
            // transformation, key and IV.
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec("".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // Base64 编码有换行
            return Base64.encodeToString(cipher.doFinal(text.getBytes()), Base64.DEFAULT).trim();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failure in key setup or encryption ends here and returns the plaintext unchanged, so
        // callers cannot tell from the result whether encryption happened.
        return text;
    }
}
