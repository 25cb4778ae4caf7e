// Stand-in for the picture selector's entry point (tb.i_2), as WebChromeClientImpl calls it:
// i_2.a(activity).c(mediaType) opens a selection (tb.SelectionModel) whose a(listener) starts.
// The picking hands on to Android's ACTION_GET_CONTENT picker.
package tb;

import android.app.Activity;

public class i_2 {
    private final Activity activity;

    private i_2(Activity activity) {
        this.activity = activity;
    }

    public static i_2 a(Activity activity) {
        return new i_2(activity);
    }

    /** Opens the gallery for the media type (ub.d_2). */
    public SelectionModel c(int mediaType) {
        return new SelectionModel(activity, mediaType);
    }
}
