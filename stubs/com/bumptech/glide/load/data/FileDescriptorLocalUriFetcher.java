// Stand-in for the image loader's local-Uri file-descriptor fetcher (the library is not served
// here): opens the Uri read-only as a ParcelFileDescriptor through the ContentResolver.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public class FileDescriptorLocalUriFetcher extends DescriptorLocalUriFetcher<ParcelFileDescriptor> {

    public FileDescriptorLocalUriFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri, ParcelFileDescriptor.class);
    }

    @Override
    ParcelFileDescriptor openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        return contentResolver.openFileDescriptor(uri, "r");
    }
}
