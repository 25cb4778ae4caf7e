// Stand-in for the zxing scanner view library's completion listener (scan.ScanCompletionListener),
// as QRActivity implements it. The results are zxing core's own types.
package scan;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface ScanCompletionListener {
    void onScanCompleted(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
