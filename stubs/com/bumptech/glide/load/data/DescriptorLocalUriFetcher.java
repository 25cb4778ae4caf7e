// Stand-in for the image loader's local-Uri descriptor fetchers (the library is not served here):
// the shared part of the file- and asset-descriptor fetchers, which differ only in the open call.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

abstract class DescriptorLocalUriFetcher<T extends Closeable> extends LocalUriFetcher<T> {
    private final Class<T> dataClass;

    DescriptorLocalUriFetcher(ContentResolver resolver, Uri uri, Class<T> dataClass) {
        super(resolver, uri);
        this.dataClass = dataClass;
    }

    @Override
    protected T open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        T descriptor = openDescriptor(uri, contentResolver);
        if (descriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return descriptor;
    }

    /** Opens the Uri read-only; null when the resolver gives no descriptor. */
    abstract T openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    @Override
    protected void close(T data) throws IOException {
        data.close();
    }

    @Override
    public Class<T> getDataClass() {
        return dataClass;
    }
}
