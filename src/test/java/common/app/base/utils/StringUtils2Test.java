/*
 * Pins the MD5 helpers of StringUtils2 to known lower-case hex digests: md5, hashPassword and sign
 * against fixed strings, and md5 and digest against MessageDigest on a sample signing input.
 */
package common.app.base.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class StringUtils2Test {

    @Test
    public void md5IsTheLowerCaseHexDigest() throws Exception {
        // printf %s qualevia2024 | md5sum
        assertEquals("b5717fde831e83cfeabd8bcdaf4fd790", StringUtils2.md5("qualevia2024"));
        assertEquals("b5717fde831e83cfeabd8bcdaf4fd790", StringUtils2.hashPassword("qualevia2024"));
        // printf %s login_temporary_42_1700000000000 | md5sum
        assertEquals("e94d775f42524d235ce5831ba413eee9", StringUtils2.sign("login_temporary_42_1700000000000"));
    }

    @Test
    public void md5AgreesWithMessageDigest() throws Exception {
        String input = "com.qualevia.mobileandroid1700000000000YOUR_APP_KEY";
        byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
        // Unlike the signing tests, there is no toUpperCase here: these helpers are expected to
        // give lower-case hex, zero-padded to 32 digits.
        String expected = String.format("%032x", new BigInteger(1, digest));
        assertEquals(expected, StringUtils2.md5(input));
        assertEquals(expected, StringUtils2.digest(input));
    }
}
