package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.image.engine.Resource;

import org.junit.Test;

public class MultiTransformationTest {

    /** A resource named by the steps that made it; records its recycling. */
    static final class Named implements Resource<String> {
        final String name;
        final List<String> recycled;

        Named(String name, List<String> recycled) {
            this.name = name;
            this.recycled = recycled;
        }

        @Override
        public void recycle() {
            recycled.add(name);
        }
    }

    /** Appends its tag to the resource's name; "same" hands the input back unchanged. */
    static final class Step implements Transformation<String> {
        final String tag;

        Step(String tag) {
            this.tag = tag;
        }

        @Override
        public Resource<String> transform(Context context, Resource<String> resource, int w, int h) {
            Named in = (Named) resource;
            return tag.equals("same") ? in : new Named(in.name + tag, in.recycled);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(tag.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Step && tag.equals(((Step) o).tag);
        }

        @Override
        public int hashCode() {
            return tag.hashCode();
        }
    }

    private static byte[] key(Transformation<String> t) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        t.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void appliesInOrderAndRecyclesOnlyIntermediates() throws Exception {
        List<String> recycled = new ArrayList<>();
        MultiTransformation<String> ab = new MultiTransformation<>(new Step("a"), new Step("same"), new Step("b"));

        Named out = (Named) ab.transform(null, new Named("in", recycled), 1, 1);

        assertEquals("inab", out.name);
        // "ina" is recycled once, after b replaced it; the input and the output are kept.
        assertEquals(Arrays.asList("ina"), recycled);

        MultiTransformation<String> ba = new MultiTransformation<>(new Step("b"), new Step("same"), new Step("a"));
        assertEquals(ab, new MultiTransformation<>(new Step("a"), new Step("same"), new Step("b")));
        assertNotEquals(ab, ba);
        assertFalse(Arrays.equals(key(ab), key(ba)));
    }
}
