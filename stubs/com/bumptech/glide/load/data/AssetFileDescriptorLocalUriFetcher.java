// Stand-in for the image loader's local-Uri asset-descriptor fetcher (the library is not served
// here): opens the Uri read-only as an AssetFileDescriptor through the ContentResolver.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;

public final class AssetFileDescriptorLocalUriFetcher extends DescriptorLocalUriFetcher<AssetFileDescriptor> {

    public AssetFileDescriptorLocalUriFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri, AssetFileDescriptor.class);
    }

    @Override
    AssetFileDescriptor openDescriptor(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        return contentResolver.openAssetFileDescriptor(uri, "r");
    }
}
