package app.theme;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {

    @Test
    public void blendDrawsTheScaledColourOverTheBackground() {
        // Opaque black at ratio 0.4 has alpha 102; over white that leaves 255 - 102 = 153 per channel.
        assertEquals(Color.rgb(153, 153, 153), ThemeColors.blendColors(Color.WHITE, Color.BLACK, 0.4f));
    }

    @Test
    public void themeIntFallsBackOnlyWhenTheThemeLacksTheAttribute() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.R.style.Theme_Material_Light);
        assertEquals(0xabcdef, ThemeColors.resolveThemeInt(themed, android.R.attr.maxLines, 0xabcdef));
        // The theme sets windowIsFloating to false: its data, 0, wins over the default.
        assertEquals(0, ThemeColors.resolveThemeInt(themed, android.R.attr.windowIsFloating, 7));
    }
}
