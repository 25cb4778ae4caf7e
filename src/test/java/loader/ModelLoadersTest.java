package loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.image.HttpException;
import app.image.Options;
import key.ObjectKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelLoadersTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Runs the fetcher and gives back what it delivered: the data, or the failure. */
    private static <T> Object[] load(DataFetcher<T> fetcher) {
        Object[] out = new Object[2];
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<T>() {
            @Override
            public void onDataReady(T data) {
                out[0] = data;
            }

            @Override
            public void onLoadFailed(Exception e) {
                out[1] = e;
            }
        });
        return out;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    @Test
    public void localLoaderAcceptsLocalSchemesOnlyAndReadsTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ModelLoader<Uri, InputStream> loader =
                new LocalUriLoader.StreamFactory(context.getContentResolver()).build(new LoaderRegistry());
        File file = new File(context.getCacheDir(), "picture.bin");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        Uri uri = Uri.fromFile(file);

        assertTrue(loader.canHandle(uri));
        assertTrue(loader.canHandle(Uri.parse("content://media/external/images/1")));
        assertTrue(loader.canHandle(Uri.parse("android.resource://pkg/drawable/x")));
        assertFalse(loader.canHandle(Uri.parse("http://127.0.0.1/x.png")));
        assertFalse(loader.canHandle(Uri.parse("FILE:///x.png")));
        assertFalse(loader.canHandle(Uri.parse("relative/x.png")));

        ModelLoader.LoadData<InputStream> data = loader.createLoadData(uri, 10, 10, new Options());
        assertEquals(new ObjectKey(uri), data.sourceKey);
        Object[] result = load(data.fetcher);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, readAll((InputStream) result[0]));
        data.fetcher.cleanup();
    }

    @Test
    public void httpLoaderAcceptsHttpSchemesAndHandsTheUrlOn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            byte[] body = "PNGDATA".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ModelLoader<Uri, InputStream> loader = new HttpUriLoader.HttpUriLoaderFactory().build(new LoaderRegistry());

        assertTrue(loader.canHandle(Uri.parse("https://127.0.0.1/a.png")));
        assertFalse(loader.canHandle(Uri.parse("HTTP://127.0.0.1/a.png")));
        assertFalse(loader.canHandle(Uri.parse("file:///a.png")));

        ModelLoader.LoadData<InputStream> ok = loader.createLoadData(Uri.parse(base + "/a.png"), 1, 1, new Options());
        Object[] result = load(ok.fetcher);
        assertArrayEquals("PNGDATA".getBytes(StandardCharsets.UTF_8), readAll((InputStream) result[0]));
        ok.fetcher.cleanup();

        Object[] missing = load(loader.createLoadData(Uri.parse(base + "/b.png"), 1, 1, new Options()).fetcher);
        assertTrue(missing[1] instanceof HttpException);
        assertEquals("Http request failed, status code: 404", ((HttpException) missing[1]).getMessage());
    }

    @Test
    public void identityLoaderGivesTheModelBackAsItsData() {
        ModelLoader<CharSequence, CharSequence> loader =
                IdentityModelLoader.IdentityLoaderFactory.<CharSequence>getInstance().build(new LoaderRegistry());
        StringBuilder model = new StringBuilder("model");

        ModelLoader.LoadData<CharSequence> data = loader.createLoadData(model, 1, 1, new Options());
        assertTrue(loader.canHandle(model));
        assertEquals(new ObjectKey(model), data.sourceKey);
        assertSame(model, load(data.fetcher)[0]);
        assertEquals(StringBuilder.class, data.fetcher.getDataClass());
    }
}
