// Stand-in for the image loader's registry of model loaders (the library is not served here):
// builds the loader for a model class and data class. It holds the one pair these pieces ask for:
// UrlModel to InputStream, fetched over HTTP (HttpUrlFetcher).
package loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

import app.image.Options;
import key.ObjectKey;

public class LoaderRegistry {

    @SuppressWarnings("unchecked")
    public <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        if (modelClass == UrlModel.class && dataClass == InputStream.class) {
            return (ModelLoader<Model, Data>) new UrlStreamLoader();
        }
        throw new IllegalArgumentException("No loader registered for " + modelClass + " to " + dataClass);
    }

    private static final class UrlStreamLoader implements ModelLoader<UrlModel, InputStream> {

        @Override
        public LoadData<InputStream> createLoadData(UrlModel model, int width, int height, Options options) {
            return new LoadData<>(new ObjectKey(model), new HttpUrlFetcher(model));
        }

        @Override
        public boolean canHandle(UrlModel model) {
            return true;
        }
    }
}
