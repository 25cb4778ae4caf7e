// Stand-in for the picture selector's result listener (ac.l_2<T>), as WebChromeClientImpl
// implements it: a(list) with the picked media, onCancel() when nothing was picked.
package ac;

import java.util.ArrayList;

public interface l_2<T> {
    void a(ArrayList<T> result);

    void onCancel();
}
