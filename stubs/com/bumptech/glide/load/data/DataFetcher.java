// Stand-in for the image loader's data fetcher contract (the library is not served here): loads
// one piece of data and hands it, or the failure, to a callback.
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;

import image.DataSource;

public interface DataFetcher<T> {

    void loadData(Priority priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    DataSource getDataSource();

    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }
}
