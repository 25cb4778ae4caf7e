/*
 * Chains transformations in order, feeding each output into the next step, and acts as a single
 * Transformation for caching. Its disk cache key is the members' keys written into the digest in
 * sequence. Equality and hash come from the member list, so the same transformations in a
 * different order count as different.
 */
package app.image;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import app.image.engine.Resource;

public class MultiTransformation<T> implements Transformation<T> {
    private final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        // An empty chain is rejected up front, so transform always runs at least one step.
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        } else {
            // Arrays.asList keeps the given order, which equals and hashCode rely on since list
            // equality is element by element.
            this.transformations = Arrays.asList(transformations);
        }
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int w, int h) {
        Resource<T> currentResource = resource;
        Iterator<? extends Transformation<T>> iterator = this.transformations.iterator();

        while(iterator.hasNext()) {
            Transformation<T> transformation = iterator.next();
            Resource<T> nextResource = transformation.transform(context, currentResource, w, h);
            // Release intermediate results that are neither the input nor the new output
            if (currentResource != null && !currentResource.equals(resource) && !currentResource.equals(nextResource)) {
                currentResource.recycle();
            }

            currentResource = nextResource;
        }

        // If every step returns its input unchanged, this is the original resource.
        return currentResource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

        for (Transformation<T> transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            MultiTransformation<?> other = (MultiTransformation<?>) obj;
            return this.transformations.equals(other.transformations);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
