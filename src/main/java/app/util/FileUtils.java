package app.util;

import android.os.Environment;

import com.gardevik.glm.mobile.mobile_http_api.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes captured JPEG bytes to storage for the camera screen.
 */
public class FileUtils {

    /**
     * Saves data as "<millis>.jpg" in directory (relative to external storage, e.g. "/DCIM") and
     * returns the file's path; null when it cannot be written.
     */
    public static String saveToDirectory(byte[] data, String directory) {
        File dir = new File(Environment.getExternalStorageDirectory(), directory);
        String path = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return saveToPath(data, path) ? path : null;
    }

    /**
     * Writes data to path, creating the folder and replacing any file there. Returns whether it
     * was written.
     */
    public static boolean saveToPath(byte[] data, String path) {
        if (data == null || path == null) {
            return false;
        }
        return save(path, out -> {
            out.write(data);
            return true;
        });
    }

    /** Puts a file's content out to a stream; returns whether all of it was written. */
    public interface Content {
        boolean writeTo(OutputStream out) throws IOException;
    }

    /**
     * Writes content to path, creating the folder and replacing any file there. Returns whether
     * it was written. Serves FileUtils and image.ImageUtils.
     */
    public static boolean save(String path, Content content) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = content.writeTo(out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.close(out);
        }
    }
}
