// Stand-in for a picture selector style block (ic.e_2) with the setters WebChromeClientImpl calls.
// They style the selector's own screens; the system picker the stand-in opens has none, so the
// values go unused.
package ic;

public class e_2 {
    public void c0(int value) {
    }

    public void b0(int value) {
    }
}
