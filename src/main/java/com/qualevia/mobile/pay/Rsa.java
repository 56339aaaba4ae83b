/*
 * Signs text with an RSA private key: the key string is Base64-decoded through Base642 into PKCS#8
 * bytes, the content's UTF-8 bytes are signed with SHA1withRSA, and the signature comes back
 * Base64-encoded.
 */
package com.qualevia.mobile.pay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET = "UTF-8";

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
                    Base642.decode(privateKey));

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);

            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateK);
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            return Base642.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
