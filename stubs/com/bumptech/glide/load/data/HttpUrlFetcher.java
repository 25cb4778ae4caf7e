// Stand-in for the image loader's HTTP fetcher (the library is not served here): opens the URL
// with java.net.HttpURLConnection; a status outside 2xx fails with app.image.HttpException.
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.image.HttpException;
import image.DataSource;
import loader.UrlModel;

public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private static final int TIMEOUT_MS = 2500;

    private final UrlModel url;
    private HttpURLConnection connection;
    private InputStream stream;
    private volatile boolean cancelled;

    public HttpUrlFetcher(UrlModel url) {
        this.url = url;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            connection = (HttpURLConnection) url.toURL().openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            if (cancelled) {
                callback.onLoadFailed(new IOException("Cancelled"));
                return;
            }
            int statusCode = connection.getResponseCode();
            if (statusCode / 100 != 2) {
                callback.onLoadFailed(new HttpException(statusCode));
                return;
            }
            stream = connection.getInputStream();
            callback.onDataReady(stream);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // Nothing left to release.
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        connection = null;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
