/*
 * Hashes text, as UTF-8 bytes, or raw bytes with MD5 and writes each digest byte as two hex
 * digits.
 */
package codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text, lower case unless upperCase is set.
 */
public final class HashUtils {

    public static String hash(String text, boolean upperCase) {
        return hash(text.getBytes(StandardCharsets.UTF_8), upperCase);
    }

    public static String hash(byte[] data, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns each signed byte into 0 to 255, so a byte of -1 prints
                // as ff and the 16-byte digest always gives 32 characters.
                sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
