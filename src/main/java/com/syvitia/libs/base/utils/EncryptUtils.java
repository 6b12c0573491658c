package com.syvitia.libs.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digest helpers of the SDK.
 */
public class EncryptUtils {
    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String encryptMD5ToString(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
