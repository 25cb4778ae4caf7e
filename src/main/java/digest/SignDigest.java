package digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of the aggregator request signatures (DataModel.getSign): MD5 of the UTF-8 text, as 32
 * lower-case hex digits. A server checks a sign by building the same text and digesting it the
 * same way.
 */
public final class SignDigest {

    private SignDigest() {
    }

    public static String digest(String text) {
        return hash("MD5", text);
    }

    /** The named digest (MD5, SHA-256 ...) of the UTF-8 text, as lower-case hex. */
    public static String hash(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
