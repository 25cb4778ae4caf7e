// Stand-in for the camera-scan library's frame analyzer (gb.a_2<T>) that lb.c_2.w() creates: it
// gets one upright camera frame and returns a result, or null when the frame holds nothing.
package gb;

import android.graphics.Bitmap;

public interface a_2<T> {
    fb.a_2<T> a(Bitmap frame);
}
