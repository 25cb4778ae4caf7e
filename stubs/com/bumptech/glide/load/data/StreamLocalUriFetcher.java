// Stand-in for the image loader's local-Uri stream fetcher (the library is not served here):
// opens file, android.resource and content Uris as an InputStream through the ContentResolver.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StreamLocalUriFetcher extends LocalUriFetcher<InputStream> {

    public StreamLocalUriFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    protected InputStream open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        InputStream stream = contentResolver.openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException("InputStream is null for " + uri);
        }
        return stream;
    }

    @Override
    protected void close(InputStream data) throws IOException {
        data.close();
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
