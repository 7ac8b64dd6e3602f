/*
 * Computes the lowercase hex SHA-256 digest of a string, returning null instead of throwing on any
 * failure.
 */
package com.lanvevio.anjia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    /**
     * sha256
     */
    public static String getSha256Hash(String message) {
        try {
            MessageDigest digester = null;
            try {
                digester = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            digester.reset();
            // Bytes come from the platform default charset; a null message throws here and the
            // outer catch turns that into null.
            byte[] digest = digester.digest(message.getBytes());
            return bin2hex(digest);
        } catch (Exception e) {
            return null;
        }
    }

    private static String bin2hex(byte[] data) {
        StringBuilder hash = new StringBuilder(2 * data.length);
        for (byte b : data) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff", so each
            // byte always yields exactly two hex digits.
            hash.append(String.format("%02x", b & 0xff));
        }
        return hash.toString();
    }
}
