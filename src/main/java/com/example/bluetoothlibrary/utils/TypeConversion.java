/*
 * Converts between bytes and the lowercase hex strings the OTA frames are built from.
 */
package com.example.bluetoothlibrary.utils;

public class TypeConversion {
    /** Two hex digits a byte, either case, e.g. "bac0" gives ba c0. */
    public static byte[] hexString2Bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Two lowercase hex digits a byte. */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The value in hex, zero-padded to two digits a byte, e.g. (20, 2) gives "0014". */
    public static String intToHexString(int value, int byteCount) {
        return String.format("%0" + 2 * byteCount + "x", value);
    }
}
