/*
 * File encoder for resources that also picks an ImageEncoder from Options.
 */
package app.image;

import app.image.engine.Resource;

public interface ResourceEncoderProvider<T> extends FileEncoder<Resource<T>> {
    ImageEncoder getEncodeStrategy(Options options);
}
