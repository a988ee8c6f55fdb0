/*
 * Turns text into a lowercase hex MD5 or SHA-1 digest by hashing its UTF-8 bytes.
 */
package tv.accedo.mediaprima.diskcache;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of text, used as cache keys and as the names of the download list files.
 */
public final class Hash {

    private Hash() {
    }

    public static String md5Hash(String text) {
        return digest("MD5", text);
    }

    public static String SHA1(String text) {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff prints a negative byte such as -1 as ff rather than
                // sign-extended, and %02x pads 0x0a to 0a, so MD5 gives 32 characters and SHA-1
                // gives 40.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(algorithm + " is not available", e);
        }
    }
}
