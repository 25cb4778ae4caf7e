// Stand-in for a picture selector style block (ic.f_2) with the setters WebChromeClientImpl calls.
// They style the selector's own screens; the system picker the stand-in opens has none, so the
// values are only kept.
package ic;

public class f_2 {
    int y;
    int v;
    int w;
    boolean u;
    int x;

    public void y(int value) {
        y = value;
    }

    public void v(int value) {
        v = value;
    }

    public void w(int value) {
        w = value;
    }

    public void u(boolean value) {
        u = value;
    }

    public void x(int drawableRes) {
        x = drawableRes;
    }
}
