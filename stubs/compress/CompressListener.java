// Stand-in for the image compressor library's listener (compress.CompressListener), as
// OfflineShowPhotoActivity implements it: onStart, onSuccess with the compressed file, onError.
package compress;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
