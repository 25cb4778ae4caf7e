// Stand-in for the image loader's resource handle (the library is not served here): a loaded
// resource that can be given back once it is no longer used.
package app.image.engine;

public interface Resource<Z> {

    void recycle();
}
