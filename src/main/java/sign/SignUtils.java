package sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signature of the open-service requests (header "sign"): RetrofitUtils passes
 * secret + "appid" + appId + "ts" + ts + secret, and the sign is the SHA-256 of that UTF-8 text as
 * 64 lower-case hex digits. A server checks it by building the same text from the appid and ts
 * headers and its copy of the secret.
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String sign(String source) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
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
