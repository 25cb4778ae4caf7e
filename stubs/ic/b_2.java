// Stand-in for a picture selector style block (ic.b_2) with the setters WebChromeClientImpl calls.
// They style the selector's own screens; the system picker the stand-in opens has none, so the
// values are only kept.
package ic;

public class b_2 {
    int x;
    int z;
    int w;
    int y;

    public void x(int value) {
        x = value;
    }

    public void z(int value) {
        z = value;
    }

    public void w(int value) {
        w = value;
    }

    public void y(int value) {
        y = value;
    }
}
