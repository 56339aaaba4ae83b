/*
 * Base64 encoder and decoder built on two lookup tables filled in static blocks. DECODE_TABLE maps
 * ASCII chars to 6-bit values, with -1 for chars outside the alphabet, and ENCODE_TABLE maps 0 to
 * 63 back to chars. decode strips spaces, tabs, CR and LF, then rebuilds three bytes from every
 * four chars, treating the last group apart to handle '=' padding and returning null for malformed
 * input. encode reads three bytes per group and writes four chars, padding a one- or two-byte tail
 * with '='. Rsa uses decode for the private key and encode for the signature.
 */
package com.qualevia.mobile.pay;

public final class Base642 {

    private static final int ASCII_SIZE = 0x80;
    private static final int ALPHABET_SIZE = 64;
    /**
     * -128 is the byte 0x80; ANDing with it tests whether a byte is negative, that is, whether its
     * top bit is set.
     */
    private static final int SIGN_BIT_MASK = -128;
    private static final int GROUP_BITS = 24;
    private static final int BYTE_BITS = 8;
    private static final int SHORT_BITS = 16;
    private static final int NIBBLE_BITS = 4;
    private static char PAD_CHAR = '=';
    /**
     * Indexed by char code, so it covers only ASCII; isValidBase64Char checks that range before
     * any lookup.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_SIZE];

    static {
        // Every slot starts at -1, the marker isValidBase64Char reads as not in the alphabet.
        for (int i = 0; i < ASCII_SIZE; ++i) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
    }

    /**
     * Inverse of DECODE_TABLE: 'A'-'Z' are 0-25, 'a'-'z' 26-51, '0'-'9' 52-61, then '+' and '/'.
     */
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        int i, j;
        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (i = 26, j = 0; i <= 51; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (i = 52, j = 0; i <= 61; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static byte[] decode(String base64) {
        if (base64 == null) {
            return null;
        }

        char[] chars = base64.toCharArray();
        // Whitespace is compacted in place at the front of chars, and only the first charsSize
        // entries count afterwards.
        int charsSize = removeWhitespace(chars);

        // A length that is not a multiple of 4 after whitespace removal, such as "TQ=", gives
        // null.
        if (charsSize % 4 != 0) {
            return null;
        }

        int charsGroups = charsSize / 4;
        if (charsGroups == 0) {
            return new byte[0];
        }

        byte[] bytes = new byte[charsGroups * 3];
        int bytesIndex = 0;
        int charsIndex = 0;

        // All groups but the last must be four alphabet chars, and '=' is not in DECODE_TABLE, so
        // padding here gives null. Example: "TWFu" maps to T=19, W=22, F=5, u=46, which yields
        // bytes 77, 97 and 110.
        for (int i = 0; i < charsGroups - 1; i++) {
            char char1 = chars[charsIndex++];
            if (!isValidBase64Char(char1)) {
                return null;
            }
            char char2 = chars[charsIndex++];
            if (!isValidBase64Char(char2)) {
                return null;
            }
            char char3 = chars[charsIndex++];
            if (!isValidBase64Char(char3)) {
                return null;
            }
            char char4 = chars[charsIndex++];
            if (!isValidBase64Char(char4)) {
                return null;
            }

            byte b1 = DECODE_TABLE[char1];
            byte b2 = DECODE_TABLE[char2];
            byte b3 = DECODE_TABLE[char3];
            byte b4 = DECODE_TABLE[char4];

            // b2's high two bits finish byte one and its low four start byte two; the (byte) casts
            // drop bits shifted past eight, so 5 << 6 | 46 = 366 becomes 110.
            bytes[bytesIndex++] = (byte) (b1 << 2 | b2 >> 4);
            bytes[bytesIndex++] = (byte) ((b2 & 0xf) << 4 | (b3 >> 2) & 0xf);
            bytes[bytesIndex++] = (byte) (b3 << 6 | b4);
        }

        char char1 = chars[charsIndex++];
        if (!isValidBase64Char(char1)) {
            return null;
        }
        char char2 = chars[charsIndex++];
        if (!isValidBase64Char(char2)) {
            return null;
        }
        byte b1 = DECODE_TABLE[char1];
        byte b2 = DECODE_TABLE[char2];

        char char3 = chars[charsIndex++];
        char char4 = chars[charsIndex++];

        // Four data chars in the final group fill a full three bytes of the preallocated array.
        if (isValidBase64Char(char3) && isValidBase64Char(char4)) {
            byte b3 = DECODE_TABLE[char3];
            byte b4 = DECODE_TABLE[char4];
            bytes[bytesIndex++] = (byte) (b1 << 2 | b2 >> 4);
            bytes[bytesIndex++] = (byte) ((b2 & 0xf) << 4 | (b3 >> 2) & 0xf);
            bytes[bytesIndex++] = (byte) (b3 << 6 | b4);
            return bytes;
        } else if (isPadding(char3) && isPadding(char4)) {
            if ((b2 & 0xf) != 0) {
                return null;
            }

            // Copied into a shorter array because bytes was sized at three per group.
            byte[] arrayOfByte = new byte[bytesIndex + 1];
            System.arraycopy(bytes, 0, arrayOfByte, 0, bytesIndex);

            arrayOfByte[bytesIndex] = (byte) (b1 << 2 | b2 >> 4);
            return arrayOfByte;
        } else if (!isPadding(char3) && isPadding(char4)) {
            byte b3 = DECODE_TABLE[char3];
            if ((b3 & 0x3) != 0) {
                return null;
            }

            byte[] arrayOfByte = new byte[bytesIndex + 2];
            System.arraycopy(bytes, 0, arrayOfByte, 0, bytesIndex);
            arrayOfByte[bytesIndex++] = (byte) (b1 << 2 | b2 >> 4);
            arrayOfByte[bytesIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            return arrayOfByte;
        } else {
            return null;
        }
    }

    public static String encode(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int byteBitsSize = bytes.length * BYTE_BITS;
        if (byteBitsSize == 0) {
            return "";
        }

        // Number of 24-bit groups rounded up, each becoming four chars; e.g. 4 bytes = 32 bits
        // gives 2 groups and 8 chars.
        int charsSize = byteBitsSize % GROUP_BITS == 0 ? byteBitsSize
                / GROUP_BITS : byteBitsSize / GROUP_BITS + 1;
        char[] chars = new char[charsSize * 4];

        int bytesIndex = 0;
        int charsIndex = 0;
        for (int i = 0; i < byteBitsSize / GROUP_BITS; ++i) {
            byte nibble1 = bytes[bytesIndex++];
            byte nibble2 = bytes[bytesIndex++];
            byte nibble3 = bytes[bytesIndex++];

            byte nibble4 = (byte) (nibble2 & 0xf);
            byte nibble5 = (byte) (nibble1 & 0x3);
            // Java bytes are signed and >> extends the sign, so for a negative byte the XOR clears
            // the copied ones: byte 0xFF gives a = -1, and -1 ^ 0xc0 cast to byte is 63, i.e. '/'.
            int a = nibble1 >> 2;
            byte nibble6 = (byte) ((nibble1 & SIGN_BIT_MASK) != 0 ? a ^ 0xc0
                    : a);
            a = nibble2 >> 4;
            byte nibble7 = (byte) ((nibble2 & SIGN_BIT_MASK) != 0 ? a ^ 0xf0
                    : a);
            a = nibble3 >> 6;
            byte nibble8 = (byte) ((nibble3 & SIGN_BIT_MASK) != 0 ? a ^ 0xfc
                    : a);
            // The four chars are the top 6 bits of byte one, its low 2 bits with the top 4 of byte
            // two, the low 4 of byte two with the top 2 of byte three, and the low 6 of byte
            // three.
            chars[charsIndex++] = ENCODE_TABLE[nibble6];
            chars[charsIndex++] = ENCODE_TABLE[nibble5 << 4 | nibble7];
            chars[charsIndex++] = ENCODE_TABLE[nibble4 << 2 | nibble8];
            chars[charsIndex++] = ENCODE_TABLE[nibble3 & 0x3f];
        }

        // One leftover byte becomes two chars plus "==": 77 gives 77 >> 2 = 19 and (77 & 3) << 4 =
        // 16, so "TQ==".
        if (byteBitsSize % GROUP_BITS == BYTE_BITS) {
            byte nibble1 = bytes[bytesIndex];
            byte nibble2 = (byte) (nibble1 & 0x3);
            int a = nibble1 >> 2;
            byte nibble3 = (byte) ((nibble1 & SIGN_BIT_MASK) != 0 ? a ^ 0xc0
                    : a);
            chars[charsIndex++] = ENCODE_TABLE[nibble3];
            chars[charsIndex++] = ENCODE_TABLE[nibble2 << 4];
            // The left index is taken first, so the inner assignment fills the last slot and the
            // outer one the slot before it; both become '='.
            chars[charsIndex++] = (chars[charsIndex++] = PAD_CHAR);
        } else if (byteBitsSize % GROUP_BITS == SHORT_BITS) {
            byte nibble1 = bytes[bytesIndex++];
            byte nibble2 = bytes[bytesIndex];
            byte nibble3 = (byte) (nibble2 & 0xf);
            byte nibble4 = (byte) (nibble1 & 0x3);
            int a = nibble1 >> 2;
            byte nibble5 = (byte) ((nibble1 & SIGN_BIT_MASK) != 0 ? a ^ 0xc0
                    : a);
            a = nibble2 >> 4;
            byte nibble6 = (byte) ((nibble2 & SIGN_BIT_MASK) != 0 ? a ^ 0xf0
                    : a);
            chars[charsIndex++] = ENCODE_TABLE[nibble5];
            chars[charsIndex++] = ENCODE_TABLE[nibble6 | nibble4 << 4];
            chars[charsIndex++] = ENCODE_TABLE[nibble3 << 2];
            chars[charsIndex++] = PAD_CHAR;
        }

        return new String(chars);
    }

    private static boolean isValidBase64Char(char c) {
        return c < ASCII_SIZE && DECODE_TABLE[c] != -1;
    }

    private static boolean isPadding(char c) {
        return c == PAD_CHAR;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Moves each non-whitespace char toward the front and returns how many were kept; entries past
     * that count are left as they were.
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }

        int index = 0;
        int size = chars.length;
        for (int i = 0; i < size; i++) {
            if (!isWhitespace(chars[i])) {
                chars[index++] = chars[i];
            }
        }
        return index;
    }
}
