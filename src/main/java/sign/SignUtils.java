package sign;

import digest.SignDigest;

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
        return SignDigest.hash("SHA-256", source);
    }
}
