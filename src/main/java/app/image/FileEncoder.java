/*
 * Writes data of type T to a file under Options, returning a boolean.
 */
package app.image;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
