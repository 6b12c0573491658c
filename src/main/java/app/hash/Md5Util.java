/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 lower-case hex characters.
 */
package app.hash;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex.
 */
public final class Md5Util {

    public static String md5(byte[] data) throws UnsupportedEncodingException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Masking with 0xff makes a negative byte print as two digits; for example, -1
                // becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is reached only when the runtime lacks
            // it.
            throw new IllegalStateException(e);
        }
    }
}
