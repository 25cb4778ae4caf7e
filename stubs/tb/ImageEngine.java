// Stand-in for the picture selector's image engine interface (what
// app_part.utils.GlideEngine implements and tb.i_2's c(engine) takes): loads an image into a view.
package tb;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
