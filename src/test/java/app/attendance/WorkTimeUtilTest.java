package app.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import activitystack.AppConfig;
import app.service.CoreServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class WorkTimeUtilTest {

    private static final long DAY = 86_400_000L;

    @Before
    public void offline() {
        // No network: the service builds no MQTT client.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SpUtils.putString("DEVICE_CODE", "dev-1");
        SpUtils.putString("id_worker", "w-1");
        SpUtils.putBoolean("NO_FEELING_GPS", true);
    }

    /** The attendance service starts with the stored window "startH-startM-endH-endM". */
    private ServiceController<GlmCoreService> startWith(String window) {
        SpUtils.putString("WORK_TIME_DURATION2", window);
        return Robolectric.buildService(GlmCoreService.class).create().startCommand(0, 1);
    }

    /**
     * Makes the device clock read hour:minute. Under Robolectric System.currentTimeMillis() is the
     * machine's clock, so the zone of the two utils' hour and minute formats is set so that now
     * reads as hour:minute:30.
     */
    private void clockAt(int hour, int minute) throws Exception {
        setZone(new SimpleTimeZone(offsetFor(hour, minute), "T4"));
    }

    private static int offsetFor(int hour, int minute) {
        long now = System.currentTimeMillis();
        long sinceMidnight = Math.floorMod(now, DAY);
        return (int) Math.floorMod(hour * 3_600_000L + minute * 60_000L + 30_000L - sinceMidnight, DAY);
    }

    @After
    public void putBack() throws Exception {
        setZone(TimeZone.getDefault());
        for (String key : new String[]{"DEVICE_CODE", "id_worker", "NO_FEELING_GPS", "WORK_TIME_DURATION2"}) {
            SpUtils.remove(key);
        }
    }

    private static void setZone(TimeZone zone) throws Exception {
        for (Class<?> util : new Class<?>[]{WorkTimeUtil.class, WorkTimeExpandUtil.class}) {
            for (String name : new String[]{"hourFormat", "minuteFormat"}) {
                Field f = util.getDeclaredField(name);
                f.setAccessible(true);
                ((SimpleDateFormat) f.get(null)).setTimeZone(zone);
            }
        }
    }

    private boolean workAt(int hour, int minute) throws Exception {
        clockAt(hour, minute);
        return WorkTimeUtil.isInWorkTime();
    }

    private boolean expandedAt(int hour, int minute) throws Exception {
        clockAt(hour, minute);
        return WorkTimeExpandUtil.isInExpandedWorkTime();
    }

    @Test
    public void storedDayWindowDecidesWorkTimeAndTheLocationTick() throws Exception {
        ServiceController<GlmCoreService> service = startWith("8-30-17-0");
        // Outside work time the location tick stores a "not working time" GPS record.
        clockAt(20, 0);
        int before = AttendanceRecordStore.countGpsRecords();
        ((CoreServiceBinder) service.get().onBind(null)).onLocationTick();
        service.destroy();
        GPSRecord last = AttendanceRecordStore.lastGpsRecord();
        assertEquals(before + 1, AttendanceRecordStore.countGpsRecords());
        assertEquals(3, last.getErrorCode());
        assertEquals("非工作时间,无需定位", last.getErrorInfo());

        assertEquals(8, AppConfig.countB);
        assertEquals(30, AppConfig.countC);
        assertEquals(17, AppConfig.endHour);
        assertEquals(0, AppConfig.endMinute);
        assertFalse(workAt(8, 29));
        assertTrue(workAt(8, 30));
        assertTrue(workAt(17, 0));
        assertFalse(workAt(17, 1));
    }

    @Test
    public void overnightWindowCoversBothHalvesAndABadWindowMeansAllDay() throws Exception {
        startWith("22-0-6-15").destroy();
        assertFalse(workAt(21, 59));
        assertTrue(workAt(22, 0));
        assertTrue(workAt(23, 59));
        assertTrue(workAt(0, 0));
        assertTrue(workAt(6, 15));
        assertFalse(workAt(6, 16));

        startWith("8-0-19").destroy();
        assertTrue(workAt(0, 0));
        assertTrue(workAt(23, 59));
    }

    @Test
    public void expandedWorkTimeOpensAnHourEarly() throws Exception {
        startWith("8-30-17-0").destroy();
        assertFalse(expandedAt(7, 29));
        assertTrue(expandedAt(7, 30));
        assertTrue(expandedAt(17, 0));
        assertFalse(expandedAt(17, 1));

        startWith("21-0-5-0").destroy();
        assertFalse(expandedAt(19, 59));
        assertTrue(expandedAt(20, 0));
        assertTrue(expandedAt(4, 59));
        assertFalse(expandedAt(5, 1));
    }
}
