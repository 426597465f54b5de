package org.valtavo.util;

public final class Bytes2String {

    private Bytes2String() {}

    /** Hex text, two digits a byte, to the bytes it spells. */
    public static byte[] decodeHex(String hex) {
        // An odd length throws before any pair is parsed.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex text of odd length: " + hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // For example "A5" parses to 165 and casts to byte -91. A non-hex pair throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
