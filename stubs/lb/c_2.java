// Stand-in for the camera-scan library's QR scanning screen (lb.c_2) that QRActivityN and
// QRActivityNMulti extend: A() the layout (0: the preview and viewfinder alone), D() sets up the
// screen, w() makes the analyzer, s(result) receives each result, y() the camera controller
// (fb.k_2), G() switches the torch, d the viewfinder. The camera is android.hardware.Camera (a
// device; Robolectric shadows it); decoding hands on to zxing core through the analyzer.
package lb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public abstract class c_2 extends Activity {
    private static final int CAMERA_PERMISSION_REQUEST = 0x86;

    /** The viewfinder over the preview. */
    protected ViewfinderView d;
    private fb.k_2 cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = A();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(new FrameLayout(this));
        }
        D();
    }

    /** The screen's layout; 0 shows only the camera preview and the viewfinder. */
    public int A() {
        return 0;
    }

    /** Sets up the preview, the viewfinder and the camera. */
    public void D() {
        ViewGroup content = findViewById(android.R.id.content);
        // The preview goes underneath the screen's own layout and the viewfinder on top.
        SurfaceView previewView = new SurfaceView(this);
        content.addView(previewView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        d = new ViewfinderView(this);
        content.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cameraScan = new fb.k_2(previewView);
        cameraScan.setAnalyzer(w(), new fb.k_2.OnScanResultCallback<List<String>>() {
            @Override
            public void onScanResultCallback(fb.a_2<List<String>> result) {
                s(result);
            }
        });
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraScan.startCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    /** Makes the analyzer that decodes the camera frames. */
    public abstract gb.a_2<List<String>> w();

    /** Receives each result the analyzer finds. */
    public abstract void s(fb.a_2<List<String>> result);

    /** The camera controller. */
    public fb.k_2 y() {
        return cameraScan;
    }

    /** Switches the torch. */
    public void G() {
        if (cameraScan != null) {
            cameraScan.enableTorch(!cameraScan.isTorchEnabled());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraScan.startCamera();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraScan != null) {
            cameraScan.release();
        }
        super.onDestroy();
    }
}
