package coordinate;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CoordinateUtilTest {

    @Test
    public void wgs84PointGetsTheKnownGcj02Offset() {
        // Beijing, WGS-84 (116.404, 39.915) lies at GCJ-02 (116.41024449916938, 39.91640428150164).
        double[] expected = {116.41024449916938, 39.91640428150164};
        assertArrayEquals(expected, CoordinateUtil.transform(116.404, 39.915), 1e-9);
        assertArrayEquals(expected, CoordinateUtil.convert(116.404, 39.915), 1e-9);
    }
}
