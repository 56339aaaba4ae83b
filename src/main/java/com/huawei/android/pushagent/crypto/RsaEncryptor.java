/*
 * Encrypts a byte array in one RSA PKCS#1 v1.5 block, rebuilding the public key from its Base64
 * X.509 text on every call.
 */
package com.huawei.android.pushagent.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor
{
    private static PublicKey loadPublicKey(String publicKey)
            throws Exception
    {
        byte[] key = Base64.decode(publicKey,Base64.DEFAULT);
        X509EncodedKeySpec x509pub = new X509EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509pub);
    }

    public static byte[] encrypt(byte[] bt,String key)
            throws Exception
    {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(key));
        // Input longer than the modulus bytes minus 11 (245 for a 2048-bit key) makes doFinal
        // throw.
        return cipher.doFinal(bt);
    }
}
