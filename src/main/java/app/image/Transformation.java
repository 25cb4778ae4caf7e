/*
 * Cache-keyed operation mapping a resource to another for a width and height.
 */
package app.image;

import android.content.Context;

import app.image.engine.Resource;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int w, int h);
}
