/*
 * Loads local Uris whose scheme is file, android.resource or content, keying each load by the Uri
 * itself and obtaining the fetcher from a ResourceOpener. Each of the three nested factories is
 * both the opener and the factory. Its build returns a new LocalUriLoader bound to that factory,
 * and its ContentResolver is passed to every fetcher it creates. The choice of factory therefore
 * fixes the data type: InputStream, ParcelFileDescriptor or AssetFileDescriptor.
 */
package loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.image.Options;
import key.ObjectKey;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LocalUriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Scheme constants come from ContentResolver; a Uri with a null scheme or any other scheme, such
   * as http, fails canHandle.
   */
  private static final Set<String> supportedSchemes =
      Collections.unmodifiableSet(
          new HashSet<>(
              Arrays.asList(
                  ContentResolver.SCHEME_FILE,
                  ContentResolver.SCHEME_ANDROID_RESOURCE,
                  ContentResolver.SCHEME_CONTENT)));

  private final ResourceOpener<Data> opener;

  public LocalUriLoader(ResourceOpener<Data> opener) {
    this.opener = opener;
  }

  @Override
  public LoadData<Data> createLoadData(Uri uri, int width, int height,
      Options options) {
    // The Uri alone is the cache key, so two loads of the same Uri with different width, height or
    // options share a key; the opener decides which data type is fetched.
    return new LoadData<>(new ObjectKey(uri), opener.createFetcher(uri));
  }

  @Override
  public boolean canHandle(Uri model) {
    return supportedSchemes.contains(model.getScheme());
  }

  /**
   * Opens the Uri as an InputStream through StreamLocalUriFetcher on the resolver given at
   * construction.
   */
  public static class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      ResourceOpener<InputStream> {
    private final ContentResolver resolver;

    public StreamFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<InputStream> createFetcher(Uri uri) {
      return new StreamLocalUriFetcher(resolver, uri);
    }

    @Override
    public ModelLoader<Uri, InputStream> build(LoaderRegistry registry) {
      return new LocalUriLoader<>(this);
    }
  }

  /**
   * Same shape as StreamFactory, but it produces ParcelFileDescriptor data through
   * FileDescriptorLocalUriFetcher.
   */
  public static class ParcelFileDescriptorFactory implements
      ModelLoaderFactory<Uri, ParcelFileDescriptor>, ResourceOpener<ParcelFileDescriptor> {
    private final ContentResolver resolver;

    public ParcelFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
      return new FileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(LoaderRegistry registry) {
      return new LocalUriLoader<>(this);
    }
  }

  /**
   * Same shape again for AssetFileDescriptor data; unlike the other two factories, this one is
   * final.
   */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory<Uri, AssetFileDescriptor>, ResourceOpener<AssetFileDescriptor> {
    private final ContentResolver resolver;

    public AssetFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @Override
    public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
      return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(LoaderRegistry registry) {
      return new LocalUriLoader<>(this);
    }
  }

  /**
   * Given a resource {@link Uri} and opens a data type for that Uri.
   * @param <Data> The type of data that can be opened.
   */
  public interface ResourceOpener<Data> {
    DataFetcher<Data> createFetcher(Uri uri);
  }
}
