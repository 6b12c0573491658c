/*
 * Computes the MD5 digest of a string and returns it as uppercase hexadecimal; it returns an empty
 * string for null or empty input, or when MD5 is unavailable.
 */
package pay.core2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String md5Hex(String data){
        if (data == null || data.length() == 0){
            return "";
        }
        byte[] digest = null;
        byte[] dataBytes = data.getBytes();
        if (dataBytes != null && dataBytes.length > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(dataBytes);
                digest = md.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        if (digest != null) {
            int size = digest.length;
            if (size > 0) {
                int j = 0;
                // Each digest byte becomes two hex characters, so a 16-byte MD5 digest gives a
                // 32-character string.
                char[] bytes = new char[size << 1];
                for (int i = 0; i < size; i++) {
                    // Masking after the shift removes sign extension: byte 0xAB (-85) shifts to
                    // -6, which masks to 10 ('A'), and its low nibble is 11 ('B').
                    bytes[j++] = HEX_DIGITS[(digest[i] >> 4) & 0xf];
                    bytes[j++] = HEX_DIGITS[digest[i] & 0xf];
                }
                return new String(bytes);
            }
        }
        return "";
    }
}
