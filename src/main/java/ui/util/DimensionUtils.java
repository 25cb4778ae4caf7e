/*
 * Converts dp to pixels using the system display metrics captured at class load. Results are
 * truncated, e.g. 10 dp at density 2.75 gives 27.
 */
package ui.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionUtils {
    private static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static int intDpToPx(int dp) {
        // The int is widened to float, so results match dpToPx exactly.
        return dpToPx(dp);
    }
}
