/*
 * Lets http and https Uri models be loaded by a loader built for UrlModel: canHandle filters by
 * scheme, and createLoadData wraps the Uri's string form in a UrlModel and delegates with the same
 * size and options.
 */
package loader;

import android.net.Uri;

import app.image.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
  private static final Set<String> supportedSchemes =
      Collections.unmodifiableSet(
          new HashSet<>(Arrays.asList("http", "https")));

  private final ModelLoader<UrlModel, Data> loader;

  public HttpUriLoader(ModelLoader<UrlModel, Data> loader) {
    this.loader = loader;
  }

  @Override
  public LoadData<Data> createLoadData(Uri uri, int width, int height,
      Options options) {
    UrlModel urlRep = new UrlModel(uri.toString());
    return loader.createLoadData(urlRep, width, height, options);
  }

  @Override
  public boolean canHandle(Uri model) {
    // Matching is exact and case-sensitive; a relative Uri has a null scheme, which the set does
    // not contain, so it is rejected.
    return supportedSchemes.contains(model.getScheme());
  }

  public static class HttpUriLoaderFactory implements
      ModelLoaderFactory<Uri, InputStream> {

    @Override
    public ModelLoader<Uri, InputStream> build(
        LoaderRegistry registry) {
      return new HttpUriLoader<>(registry.build(UrlModel.class,
          InputStream.class));
    }
  }
}
