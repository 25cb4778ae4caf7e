/*
 * Shows one not-yet-uploaded attendance record in detail: it looks the record up by the
 * attendance_id extra and fills in project, worker name, coordinates, direction, the photo and the
 * formatted time and date. If no row matches, only the title and back handling are set up and the
 * detail views keep their layout defaults.
 */
package com.gardevik.glm.gqb.activity.offline_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.bumptech.glide.Glide;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.app_part.base_mvp.MVPBaseActivity;
import com.gardevik.glm.mobile.app_part.utils.AppTakePhotoPath;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.Logger;

import org.litepal.LitePal;

//拍照打卡预览
public class GarveTraReviewActivity extends MVPBaseActivity implements View.OnClickListener {

    private LinearLayout backLayout;
    private TextView titleView;

    /*审核预览*/
    private ImageView reviewImage;
    private TextView projectView;
    private TextView nameView;
    private TextView longitudeView;
    private TextView latitudeView;
    private TextView timeView;
    private TextView dateView;
    private TextView directionView;

    /**
     * Taken from the launching intent; startReview is how callers supply it.
     */
    private String attendanceId;
    private void closeActivity(){
        finish();
    }

    /**
     * Puts the id under the attendance_id key that onCreate reads back.
     */
    public static void startReview(Activity activity,String attendanceId){
        Intent intent = new Intent(activity, GarveTraReviewActivity.class);
        intent.putExtra("attendance_id",attendanceId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.llBack) {
            closeActivity();
        }
    }
    /**
     * Null when no row has that attendanceId; if several match, the first found is used.
     */
    GarveTraUploadNo record;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("GarveTraReviewActivity","当前页面onCreate  GarveTraReviewActivity");
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(androidx.core.content.ContextCompat.getColor(GarveTraReviewActivity.this, R.color.bg_home_offline_action_bar));

        backLayout = findViewById(R.id.llBack);
        backLayout.setOnClickListener(this);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("记录预览");
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeActivity();
            }
        });
        reviewImage = findViewById(R.id.review_im);

        attendanceId = getIntent().getStringExtra("attendance_id");
        // The lookup runs on the UI thread during onCreate.
        record = LitePal.where("attendanceId=?" , attendanceId).findFirst(GarveTraUploadNo.class);

        // All detail views are looked up and filled only inside this branch.
        if (record != null){
            projectView = findViewById(R.id.project_tv);
            // Concatenating with an empty string turns the value into text for setText.
            projectView.setText(""+  record.getProjectName());
            nameView = findViewById(R.id.name_tv);
            nameView.setText(""+ record.getAttendanceWorkerName());
            longitudeView = findViewById(R.id.log_tv);
            longitudeView.setText("经度:"+ record.getLongitude());
            latitudeView = findViewById(R.id.lat_tv);
            latitudeView.setText("纬度:"+ record.getLatitude());

            timeView = findViewById(R.id.time_tv);
            dateView = findViewById(R.id.date_tv);
            directionView = findViewById(R.id.direction_tv);

            // Only the string 1 shows entry; any other value, null included, shows exit.
            if("1".equals(record.getDirection())){
                directionView.setText("进场");
            }else {
                directionView.setText("出场");
            }

            // The image path is the app's photo directory path joined directly with the stored
            // file name, with no separator added here.
            Glide.with(this).load(
                    AppTakePhotoPath.getAppTakePhotoPath(this) +  record.getAttendanceImageName()
            ).into(reviewImage);
            // Both formats use the device's default locale and, as SimpleDateFormat does by
            // default, its default time zone; a record made at 2:05 in the afternoon shows as
            // 14:05.
            DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

            // Date treats the stored attendance time as milliseconds since the epoch.
            Date currentDate = new Date(record.getAttendanceTime());
            // 使用 SimpleDateFormat 格式化时间
            String time = timeFormat.format(currentDate);
            String date = dateFormat.format(currentDate);
            Logger.debug("CurrentDateTime", "当前日期: " + date +" 当前时间: "+time);


            timeView.setText(""+time);
            dateView.setText(""+date);

        }

    }

    @Override
    public void setContentView() {
        // onCreate looks up this layout's views, so it must contain every id used there.
        setContentView(R.layout.activity_offline_record_review);
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("GarveTraReviewActivity","onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
    }



}
