// Stand-in for the UI library's theme-attribute resolver (not served here): looks an attribute up
// in the context's theme through Resources.Theme.resolveAttribute.
package app.attr;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public final class ThemeAttrResolver {

    private ThemeAttrResolver() {
    }

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /** The attribute's data; throws IllegalArgumentException, naming the consumer, when it is not set. */
    public static int resolveAttributeData(Context context, int attributeResId, String consumer) {
        TypedValue typedValue = resolveAttribute(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(consumer + " requires a value for the attribute 0x"
                    + Integer.toHexString(attributeResId) + " to be set in the app theme.");
        }
        return typedValue.data;
    }

    public static int resolveViewAttributeData(View view, int attributeResId) {
        return resolveAttributeData(view.getContext(), attributeResId, view.getClass().getCanonicalName());
    }
}
