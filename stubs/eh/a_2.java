// Stand-in for the OpenCV loader (eh.a_2) that QRActivityN.launch calls before scanning. OpenCV is
// not served and the QR decoder stand-in (kb.a_2) decodes with zxing core, so loading marks the
// library as ready and nothing more.
package eh;

public class a_2 {
    private static volatile boolean loaded;

    /** Loads the (stand-in) native library once. */
    public static void a() {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
