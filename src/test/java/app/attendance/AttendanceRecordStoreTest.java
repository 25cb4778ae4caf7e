package app.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;
import android.location.LocationManager;

import ble.BleDevice;

import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecord;
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecordCheck;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceRecordStoreTest {

    @Test
    public void gpsAndTagPunchesAreStoredWithAnUnsentCheckCopy() {
        SpUtils.putInt("REMAIN_POWER", 57);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.41);
        fix.setLatitude(39.92);
        fix.setAccuracy(8f);
        AttendanceRecordStore.saveGpsRecord(0, fix, "w-1", null, true, "原生", false, false);

        GPSRecord gps = AttendanceRecordStore.lastGpsRecord();
        GPSRecordCheck gpsCheck = LitePal.order("id desc").findFirst(GPSRecordCheck.class);
        assertEquals(116.41, gps.getLongitude(), 1e-9);
        assertEquals("GPS", gps.getLocationType());
        assertEquals(57, gps.getMobilePower());
        assertEquals(gps.getTime(), gpsCheck.getTime());
        assertEquals(39.92, gpsCheck.getLatitude(), 1e-9);
        assertEquals(8f, gpsCheck.getAccuracy(), 0f);
        assertEquals("w-1", gpsCheck.getWorkerId());
        assertEquals("未上传", gpsCheck.getUploadState());

        BleDevice tag = new BleDevice("AA:BB", null);
        tag.setName("327687");
        tag.setRssi(3);
        tag.setDistance(3.14159);
        AttendanceRecordStore.saveBluetoothRecord(0, tag, "w-1", null);
        BluetoothScanRecordCheck tagCheck = LitePal.order("id desc").findFirst(BluetoothScanRecordCheck.class);
        assertEquals("327687", tagCheck.getSn());
        assertEquals(3.14, tagCheck.getDistance(), 1e-9);
        assertEquals(3, tagCheck.getPower());
        assertEquals("未上传", tagCheck.getUploadState());

        // A failed scan keeps its reason and no tag.
        AttendanceRecordStore.saveBluetoothRecord(2, null, "w-1", "没有扫描到信标");
        BluetoothScanRecord miss = AttendanceRecordStore.lastBluetoothRecord();
        assertEquals(2, miss.getErrorCode());
        assertEquals("没有扫描到信标", miss.getErrorInfo());
        assertNull(miss.getSn());
    }

    @Test
    public void checkTableKeepsTheNewestThousand() {
        LitePal.deleteAll(GPSRecordCheck.class);
        for (int i = 1; i <= 1000; i++) {
            GPSRecordCheck old = new GPSRecordCheck();
            old.setTime(i);
            old.setUploadState("已上传");
            old.save();
        }
        int primaries = AttendanceRecordStore.countGpsRecords();

        AttendanceRecordStore.saveGpsRecord(1, null, "w-1", "定位超时", false, "原生", false, false);

        assertEquals(1000, LitePal.count(GPSRecordCheck.class));
        List<GPSRecordCheck> oldest = LitePal.order("time").limit(1).find(GPSRecordCheck.class);
        assertEquals(2, oldest.get(0).getTime());
        assertEquals("定位超时", LitePal.order("id desc").findFirst(GPSRecordCheck.class).getErrorInfo());
        // Only the check table is cut.
        assertEquals(primaries + 1, AttendanceRecordStore.countGpsRecords());
    }
}
