// Stand-in for the image loader's encode strategy (the library is not served here): which data an
// encoder writes to the disk cache. Only the type is named (by ResourceEncoderProvider); nothing
// here picks a strategy, so it names none.
package app.image;

public enum ImageEncoder {
}
