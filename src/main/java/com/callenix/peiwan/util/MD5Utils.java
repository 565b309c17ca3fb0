/*
 * Hashes text with a salt appended and gives the MD5 digest as a lowercase hex string.
 */
package com.callenix.peiwan.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of text followed by salt, as 32 hex digits (lower case).
     */
    public static String md5(String text, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Text and salt are joined before encoding, so md5("ab", "c") equals md5("a", "bc").
            byte[] hash = digest.digest((text + salt).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff keeps negative bytes from sign-extending; %02x pads, so byte
                // 0x0a gives "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
