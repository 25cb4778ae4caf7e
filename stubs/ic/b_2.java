// Stand-in for a picture selector style block (ic.b_2) with the setters WebChromeClientImpl calls.
// They style the selector's own screens; the system picker the stand-in opens has none, so the
// values go unused.
package ic;

public class b_2 {
    public void x(int value) {
    }

    public void z(int value) {
    }

    public void w(int value) {
    }

    public void y(int value) {
    }
}
