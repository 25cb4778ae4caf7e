// Stand-in for a picture selector style block (ic.f_2) with the setters WebChromeClientImpl calls.
// They style the selector's own screens; the system picker the stand-in opens has none, so the
// values go unused.
package ic;

public class f_2 {
    public void y(int value) {
    }

    public void v(int value) {
    }

    public void w(int value) {
    }

    public void u(boolean value) {
    }

    public void x(int drawableRes) {
    }
}
