// Stand-in for the picture selector's style (ic.c_2) that WebChromeClientImpl builds from the three
// style blocks: h(f_2), f(b_2), g(e_2).
package ic;

public class c_2 {
    public void h(f_2 style) {
    }

    public void f(b_2 style) {
    }

    public void g(e_2 style) {
    }
}
