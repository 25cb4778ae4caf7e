/*
 * Resolves theme attributes to ints and colors through ThemeAttrResolver and mixes colors with
 * ColorUtils, in both Context and View forms.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import app.attr.ThemeAttrResolver;

public class ThemeColors {

    /**
     * Uses the raw data of the resolved TypedValue and falls back to defaultValue when the
     * resolver returns null.
     */
    public static int resolveThemeInt(Context context, int attrResId, int defaultValue) {
        TypedValue typedValue = ThemeAttrResolver.resolveAttribute(context, attrResId);
        return typedValue != null ? typedValue.data : defaultValue;
    }

    public static int resolveThemeColor(Context context, int attrResId, String consumer) {
        return ThemeAttrResolver.resolveAttributeData(context, attrResId, consumer);
    }

    public static int resolveViewColor(View view, int attrResId) {
        return ThemeAttrResolver.resolveViewAttributeData(view, attrResId);
    }

    public static int resolveViewThemeInt(View view, int attrResId, int defaultValue) {
        return resolveThemeInt(view.getContext(), attrResId, defaultValue);
    }

    /**
     * Composites the second argument over the first, which acts as the background.
     */
    public static int withAlpha(int alpha, int color) {
        return ColorUtils.compositeColors(color, alpha);
    }

    /**
     * Scales the alpha of toColor by ratio and composites the result over fromColor; an opaque
     * toColor with ratio 0.5 gets alpha round(127.5) = 128, about half coverage.
     */
    public static int blendColors(int fromColor, int toColor, float ratio) {
        int alpha = Math.round(Color.alpha(toColor) * ratio);
        return withAlpha(fromColor, ColorUtils.setAlphaComponent(toColor, alpha));
    }

    /**
     * Resolves both attributes from the view, then blends them as blendColors does.
     */
    public static int blendViewColors(View view, int fromAttrResId, int toAttrResId, float ratio) {
        return blendColors(
                resolveViewColor(view, fromAttrResId),
                resolveViewColor(view, toAttrResId),
                ratio);
    }
}
