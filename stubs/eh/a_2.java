// Stand-in for the OpenCV loader (eh.a_2) that QRActivityN.launch calls before scanning. OpenCV is
// not served and the QR decoder stand-in (kb.a_2) decodes with zxing core, so there is nothing to
// load.
package eh;

public class a_2 {
    /** Loads the (stand-in) native library: nothing to do. */
    public static void a() {
    }
}
