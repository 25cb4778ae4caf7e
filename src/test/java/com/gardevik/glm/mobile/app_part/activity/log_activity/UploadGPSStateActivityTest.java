package com.gardevik.glm.mobile.app_part.activity.log_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestSupport.idleUntil;

import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.attendance.AttendanceRecordStore;

@RunWith(RobolectricTestRunner.class)
public class UploadGPSStateActivityTest {

    /** Runs the main looper until the count line reads text (the screen queries on a thread). */
    private static void awaitCount(TextView count, String text) throws InterruptedException {
        idleUntil(() -> text.contentEquals(count.getText()));
        assertEquals(text, count.getText().toString());
    }

    @Test
    public void storedGpsPunchesAreListedNewestFirstAPageAtATime() throws Exception {
        LitePal.deleteAll(GPSRecordCheck.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.41);
        fix.setLatitude(39.92);
        for (int i = 0; i < 16; i++) {
            AttendanceRecordStore.saveGpsRecord(0, fix, "w-1", null, true, "原生", false, false);
        }
        AttendanceRecordStore.saveGpsRecord(1, null, "w-1", "定位超时", false, "原生", false, false);

        UploadGPSStateActivity screen = Robolectric.buildActivity(UploadGPSStateActivity.class).setup().get();
        TextView count = screen.findViewById(R.id.error_size_tv);
        RecyclerView rows = screen.findViewById(R.id.exception_recyclerView);
        awaitCount(count, "数量(17)");
        // The first page: 15 rows and the load-more footer, the newest punch on top.
        assertEquals(16, rows.getChildCount());
        TextView first = rows.getChildAt(0).findViewById(R.id.exception_msg_tv);
        assertTrue(first.getText().toString().contains("错误:定位超时"));
        TextView firstTime = rows.getChildAt(0).findViewById(R.id.time_tv);
        assertTrue(firstTime.getText().toString().endsWith("状态:未上传"));
        TextView second = rows.getChildAt(1).findViewById(R.id.exception_msg_tv);
        assertTrue(second.getText().toString().contains("经度:116.41"));

        ((XRefreshView) screen.findViewById(R.id.refresh_view)).startLoadMore();
        idleUntil(() -> rows.getChildCount() >= 18);
        assertEquals(18, rows.getChildCount());

        // A keyword narrows both the list and the count.
        ((EditText) screen.findViewById(R.id.search_et)).setText("定位超时");
        awaitCount(count, "数量(1)");
        assertEquals(2, rows.getChildCount());
    }
}
