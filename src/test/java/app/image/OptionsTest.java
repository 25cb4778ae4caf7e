package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class OptionsTest {

    private static byte[] digest(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void optionsAreKeyedByOptionNameAndOnlySetValuesCount() throws Exception {
        Option<Integer> quality = Option.createWithValue("quality", 90);
        Option<Integer> sameName = Option.createWithValue("quality", 10);
        Option<String> format = Option.create("format", "jpg",
                (key, value, digest) -> {
                    digest.update(key);
                    digest.update(value.getBytes(StandardCharsets.UTF_8));
                });
        assertEquals(quality, sameName);
        assertEquals(quality.hashCode(), sameName.hashCode());

        Options options = new Options();
        assertEquals(Integer.valueOf(90), options.get(quality));
        options.set(quality, null);
        assertNotEquals(new Options(), options);
        assertNull(options.get(quality));

        Options other = new Options().set(sameName, 5).set(format, "png");
        options.putAll(other);
        assertEquals(Integer.valueOf(5), options.get(quality));
        assertEquals(other, options);
        assertEquals(other.hashCode(), options.hashCode());

        // quality's no-op updater adds nothing; the format's updater writes its key and value.
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("format".getBytes(StandardCharsets.UTF_8));
        expected.update("png".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected.digest(), digest(options));
        assertFalse(java.util.Arrays.equals(digest(options), digest(new Options().set(format, "gif"))));
    }
}
