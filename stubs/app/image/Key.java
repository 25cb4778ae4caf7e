// Stand-in for the image loader's cache key contract (the library is not served here): a key
// writes itself into the disk cache digest; key text is encoded with CHARSET.
package app.image;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDiskCacheKey(MessageDigest messageDigest);
}
