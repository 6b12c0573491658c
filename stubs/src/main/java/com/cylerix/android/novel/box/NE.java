// Stand-in for the native crypto box NE: signs and encodes request bodies (B), decodes response
// data (C) and chapter files (D), and keeps the login hook (E). The encoding is XOR with the key's
// UTF-8 bytes, then Base64; the key of a request is nonce + timestamp. The stand-in server
// (stubs/server) does the matching other side.
package com.cylerix.android.novel.box;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public class NE {
    /** Salt appended to the signed timestamp, as the app's own signers write it. */
    private static final String SALT = "SIGN_SALT_PLACEHOLDER";
    private static volatile Object hook;

    /** a: key for the response, b: sign header, c: encoded body. */
    public static class R {
        public String a, b, c;
    }

    /** a: 0 on success, else an error; b: decoded text. */
    public static class S {
        public int a;
        public String b;
    }

    public static R B(String base, String body, String nonce, String timestamp) {
        R r = new R();
        r.a = nonce + timestamp;
        r.b = sign(base, body, nonce, timestamp);
        r.c = enc(body, r.a);
        return r;
    }

    public static S C(String key, String s) {
        S r = new S();
        if (key == null || key.isEmpty() || s == null || s.isEmpty()) {
            r.a = 1;
            return r;
        }
        try {
            r.b = dec(s, key);
        } catch (RuntimeException e) {
            r.a = 2;
        }
        return r;
    }

    public static String D(String content, String encryptKey) {
        return dec(content, encryptKey);
    }

    public static void E(Object loginHook) {
        hook = loginHook;
    }

    /** UPPER(MD5("base=..&data=..&nonce=..&timestamp=.." + SALT)), keys in sorted order. */
    private static String sign(String base, String data, String nonce, String timestamp) {
        return md5("base=" + base + "&data=" + data + "&nonce=" + nonce + "&timestamp=" + timestamp + SALT).toUpperCase();
    }

    private static String enc(String text, String key) {
        return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key));
    }

    private static String dec(String s, String key) {
        return new String(xor(Base64.getMimeDecoder().decode(s.trim()), key), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] b, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = (byte) (b[i] ^ k[i % k.length]);
        }
        return out;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
