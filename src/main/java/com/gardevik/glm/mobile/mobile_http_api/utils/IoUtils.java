package com.gardevik.glm.mobile.mobile_http_api.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet close for streams in finally blocks.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
