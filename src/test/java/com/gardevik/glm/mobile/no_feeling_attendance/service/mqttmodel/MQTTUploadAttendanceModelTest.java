package com.gardevik.glm.mobile.no_feeling_attendance.service.mqttmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardevik.unifyface.mysql.sqlmodel.GPSRecord;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MQTTUploadAttendanceModelTest {

    @Test
    public void sentBatchLeavesItsTableMarksItsCheckRowsAndCutsTheCheckTableTo1000() {
        for (int t = 1; t <= 1200; t++) {
            GPSRecordCheck check = new GPSRecordCheck();
            check.setTime(t);
            check.setUploadState("未上传");
            check.save();
        }
        for (int t = 1199; t <= 1200; t++) {
            GPSRecord record = new GPSRecord();
            record.setTime(t);
            record.setWorkerId("w1");
            record.save();
        }
        MQTTUploadAttendanceModel model = new MQTTUploadAttendanceModel();
        String message = model.getUploadAttentanceMessage(MQTTUploadAttendanceModel.SCANTYPE_GPS, "GQB-1001");
        assertTrue(message.startsWith("{\"client\":\"GQB-1001\",\"event\":\"scan\",\"success\":1,\"data\":["));

        model.deleteHadUploadGpsRecord();
        assertEquals(0, LitePal.count(GPSRecord.class));
        assertEquals(1000, LitePal.count(GPSRecordCheck.class));
        List<GPSRecordCheck> oldest = LitePal.order("time asc").limit(1).find(GPSRecordCheck.class);
        assertEquals(201, oldest.get(0).getTime());
        assertEquals(2, LitePal.where("uploadState = ?", "已上传").count(GPSRecordCheck.class));
        assertEquals("未上传", LitePal.where("time = ?", "1198").findFirst(GPSRecordCheck.class).getUploadState());
        assertTrue(!model.hasLessGpsCount());
        assertEquals(null, model.getUploadAttentanceMessage(MQTTUploadAttendanceModel.SCANTYPE_GPS, "GQB-1001"));
    }
}
