package location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import java.util.concurrent.atomic.AtomicReference;

import b6.LocationSettings;
import coordinate.CoordinateUtil;
import location.Result2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager shadowManager =
            shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE));
    private final AtomicReference<Result2<Location>> result = new AtomicReference<>();
    private int savedTimeout;
    private LocationModel model;

    @Before
    public void setUp() {
        savedTimeout = LocationSettings.originalTimeout;
        LocationSettings.originalTimeout = 2;
        model = new LocationModel(app);
        model.setCallback(result::set);
    }

    @After
    public void tearDown() {
        LocationSettings.originalTimeout = savedTimeout;
        model.release();
    }

    private static Location fix(String provider, double lon, double lat, float accuracy, long time) {
        Location location = new Location(provider);
        location.setLongitude(lon);
        location.setLatitude(lat);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }

    private void enableProviders() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private static void assertTransformed(double lon, double lat, Location location) {
        double[] expected = CoordinateUtil.transform(lon, lat);
        assertEquals(expected[0], location.getLongitude(), 1e-9);
        assertEquals(expected[1], location.getLatitude(), 1e-9);
    }

    @Test
    public void failsWithoutPermissionOrProviders() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        model.startLocating();
        assertFalse(result.get().isSuccess());
        assertEquals("没有位置权限无法定位", result.get().getErrorMessage());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        model.startLocating();
        assertEquals("gps和网络定位服务均不可用", result.get().getErrorMessage());
    }

    @Test
    public void keepsTheMostPreciseLiveFix() throws Exception {
        enableProviders();
        Thread locating = new Thread(model::startLocating);
        locating.start();
        for (int i = 0; i < 150 && (shadowManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty()
                || shadowManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty()); i++) {
            Thread.sleep(10);
        }
        shadowManager.simulateLocation(fix(LocationManager.GPS_PROVIDER, 116.3, 39.9, 30f, 1000L));
        shadowManager.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 116.4, 39.8, 12f, 2000L));
        shadowManager.simulateLocation(fix(LocationManager.GPS_PROVIDER, 116.5, 39.7, 12f, 3000L));
        locating.join(10_000);

        assertTrue(result.get().isSuccess());
        assertEquals(12f, result.get().getData().getAccuracy(), 0f);
        assertTransformed(116.4, 39.8, result.get().getData());
        assertTrue(shadowManager.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutALiveFixTheNewerCachedFixIsUsed() {
        enableProviders();
        shadowManager.setLastKnownLocation(LocationManager.GPS_PROVIDER,
                fix(LocationManager.GPS_PROVIDER, 116.3, 39.9, 5f, 1000L));
        shadowManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
                fix(LocationManager.NETWORK_PROVIDER, 116.4, 39.8, 50f, 2000L));

        model.startLocating();

        assertTrue(result.get().isSuccess());
        assertEquals(LocationManager.NETWORK_PROVIDER, result.get().getData().getProvider());
        assertTransformed(116.4, 39.8, result.get().getData());
    }
}
