/*
 * Passes a model through unchanged as its own data. Each load gets a key built from the model and
 * a fetcher that hands the same object back at once, reporting it as a local source. The loader
 * and its factory are each one stateless instance shared across all type parameters through
 * unchecked casts, and the factory returns that shared loader rather than building a new one.
 */
package loader;

import image.DataSource;
import app.image.Options;
import key.ObjectKey;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
  private static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

  @SuppressWarnings("unchecked")
  public static <T> IdentityModelLoader<T> getInstance() {
    return (IdentityModelLoader<T>) instance;
  }

  @Deprecated
  public IdentityModelLoader() {
    // do nothing
  }

  @Override
  public LoadData<Model> createLoadData(Model model, int width, int height,
      Options options) {
    return new LoadData<>(new ObjectKey(model), new IdentityFetcher<>(model));
  }

  @Override
  public boolean canHandle(Model model) {
    return true;
  }

  private static class IdentityFetcher<Model> implements DataFetcher<Model> {
    private final Model model;

    IdentityFetcher(Model model) {
      this.model = model;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Model> getDataClass() {
      // Reports the model's runtime class, so a String model yields String.class even if Model is
      // a wider type; a null model would throw here.
      return (Class<Model>) model.getClass();
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority,
        DataCallback<? super Model> callback) {
      // Delivers the model synchronously on the calling thread; nothing is opened or allocated, so
      // cancel and cleanup have no work to do.
      callback.onDataReady(model);
    }
  }

  public static class IdentityLoaderFactory<Model>
      implements ModelLoaderFactory<Model, Model> {
    private static final IdentityLoaderFactory<?> instance =
        new IdentityLoaderFactory<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityLoaderFactory<T> getInstance() {
      return (IdentityLoaderFactory<T>) instance;
    }

    @Deprecated
    public IdentityLoaderFactory() {
      // do nothing
    }

    @Override
    public ModelLoader<Model, Model> build(
        LoaderRegistry registry) {
      return IdentityModelLoader.getInstance();
    }
  }
}
