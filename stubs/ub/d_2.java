// Stand-in for the picture selector's media types (ub.d_2): c() is the image type that
// WebChromeClientImpl opens the gallery with.
package ub;

public class d_2 {
    public static final int TYPE_IMAGE = 1;

    public static int c() {
        return TYPE_IMAGE;
    }
}
