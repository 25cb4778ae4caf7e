package ui.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DimensionUtilsTest {

    @Test
    public void dpAreScaledByTheSystemDensityAndTruncated() {
        // Robolectric's default screen is mdpi (density 1): 2.9 dp is 2.9 px, truncated to 2.
        assertEquals(2, DimensionUtils.dpToPx(2.9f));
        assertEquals(3, DimensionUtils.intDpToPx(3));
    }
}
