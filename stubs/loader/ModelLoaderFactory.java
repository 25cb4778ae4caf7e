// Stand-in for the image loader's model-loader factory contract (the library is not served here).
package loader;

public interface ModelLoaderFactory<T, Y> {

    ModelLoader<T, Y> build(LoaderRegistry registry);
}
