// Stand-in for the image loader's encode strategy (the library is not served here): which data an
// encoder writes to the disk cache.
package app.image;

public enum ImageEncoder {
    SOURCE,
    TRANSFORMED,
    NONE
}
