// Stand-in for the image loader's model-loader contract (the library is not served here): turns a
// model into a LoadData (a cache key and the fetcher that loads the data).
package loader;

import com.bumptech.glide.load.data.DataFetcher;

import app.image.Key;
import app.image.Options;

public interface ModelLoader<Model, Data> {

    LoadData<Data> createLoadData(Model model, int width, int height, Options options);

    boolean canHandle(Model model);

    class LoadData<Data> {
        public final Key sourceKey;
        public final DataFetcher<Data> fetcher;

        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
