/*
 * Binds locally stored attendance records that have not been uploaded into a refreshable
 * RecyclerView list. setData supplies the list and redraws; onCreateViewHolder inflates the row
 * layout, and the holder looks up its views once. onBindViewHolder then fills project, worker,
 * coordinates, attendance time and an entry or exit label, and shows the upload error block only
 * for records with an error message. A click on the row opens the review screen for that record's
 * attendance id.
 */
package app.garvetra;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.gardevik.glm.gqb.activity.offline_activity.GarveTraReviewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadNo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists GarveTraUploadNo rows. Each row shows project, worker, position, attendance time and
 * direction, plus upload error details when present. Tapping a row opens
 * GarveTraReviewActivity for that attendance id.
 */
public class GarveTraAdapter extends BaseRecyclerAdapter<GarveTraAdapter.GarveTraViewHolder> {

    /**
     * Stays null until setData is called; getAdapterItemCount reports zero rows while it is null,
     * so no bind runs before then.
     */
    private List<GarveTraUploadNo> items;
    private Activity activity;
    /**
     * These formatters are shared by every row; the first gives 24-hour hours:minutes:seconds and
     * the second gives a year-month-day date with Chinese unit characters.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    public GarveTraAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public GarveTraViewHolder getViewHolder(View view) {
        return new GarveTraViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GarveTraViewHolder holder, int position, boolean isItem) {
        // Position is bounded by getAdapterItemCount, so this read relies on items being the list
        // last passed to setData.
        final GarveTraUploadNo item = items.get(position);
        holder.projectText.setText("项目名称:" + item.getProjectName());
        // Concatenating with the empty string turns the value into text, so a null name is
        // displayed as "null".
        holder.workerNameText.setText("" + item.getAttendanceWorkerName());
        holder.longitudeText.setText("经度:" + item.getLongitude());
        holder.latitudeText.setText("纬度:" + item.getLatitude());

        // Upload error details are only shown for records that failed to upload
        if (!TextUtils.isEmpty(item.getUploadErrorMsg())) {
            holder.errorCountText.setText("上传错误次数:" + item.getUploadFailTimeCount());
            // The stored failure time is read as epoch milliseconds; the same instant feeds both
            // the time line and the date line.
            Date date = new Date(item.getRecentUploadFailTime());
            holder.errorTimeText.setText("上传错误时间:" + timeFormat.format(date));
            holder.errorDateText.setText("上传错误日期:" + dateFormat.format(date));
            holder.errorReasonText.setText("上传错误原因:" + item.getUploadErrorMsg());
            holder.errorCountText.setVisibility(View.VISIBLE);
            holder.errorTimeText.setVisibility(View.VISIBLE);
            holder.errorDateText.setVisibility(View.VISIBLE);
            holder.errorReasonText.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so this branch has to hide the error views; without it, a row
            // reused from a failed record would keep showing that record's error text.
            holder.errorCountText.setVisibility(View.GONE);
            holder.errorTimeText.setVisibility(View.GONE);
            holder.errorDateText.setVisibility(View.GONE);
            holder.errorReasonText.setVisibility(View.GONE);
        }

        // The attendance time is also read as epoch milliseconds and split into separate time and
        // date texts.
        Date date = new Date(item.getAttendanceTime());
        holder.attendanceTimeText.setText("" + timeFormat.format(date));
        holder.attendanceDateText.setText("" + dateFormat.format(date));

        // Only the exact string "1" gives the green entry label; any other value, including null,
        // gives the blue exit label.
        if ("1".equals(item.getDirection())) {
            holder.directionText.setText("[进场]");
            holder.directionText.setTextColor(ContextCompat.getColor(activity, R.color.int_green));
        } else {
            holder.directionText.setText("[出场]");
            holder.directionText.setTextColor(ContextCompat.getColor(activity, R.color.out_blue));
        }

        // A new listener is set on every bind and captures this row's final item, so after
        // recycling a click still opens the record currently shown.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GarveTraReviewActivity.startReview(activity, item.getAttendanceId());
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GarveTraViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView, while
        // the parent still supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_offline_record_item, parent, false);
        return new GarveTraViewHolder(view);
    }

    public class GarveTraViewHolder extends RecyclerView.ViewHolder {
        public TextView projectText;
        public TextView workerNameText;
        public TextView longitudeText;
        public TextView latitudeText;
        public TextView attendanceTimeText;
        public TextView attendanceDateText;
        public TextView directionText;
        public ImageView reviewImage;
        public TextView errorCountText;
        public TextView errorTimeText;
        public TextView errorDateText;
        public TextView errorReasonText;
        public LinearLayout parentLayout;

        public GarveTraViewHolder(View view) {
            super(view);
            projectText = view.findViewById(R.id.project_tv);
            workerNameText = view.findViewById(R.id.name_tv);
            longitudeText = view.findViewById(R.id.log_tv);
            latitudeText = view.findViewById(R.id.lat_tv);
            attendanceTimeText = view.findViewById(R.id.time_tv);
            attendanceDateText = view.findViewById(R.id.date_tv);
            directionText = view.findViewById(R.id.direction_tv);
            reviewImage = view.findViewById(R.id.review_im);
            errorCountText = view.findViewById(R.id.error_count_tv);
            errorTimeText = view.findViewById(R.id.error_time_tv);
            errorDateText = view.findViewById(R.id.error_date_tv);
            errorReasonText = view.findViewById(R.id.error_reason_tv);
            // The row container that receives clicks is resolved from a separate resource class,
            // not from the one used for the other views.
            parentLayout = view.findViewById(cn.jiguang.demo.R.id.parent);
        }
    }

    /**
     * The given list is stored by reference rather than copied, and every row is redrawn; later
     * changes to the caller's list appear only on the next bind.
     */
    public void setData(List<GarveTraUploadNo> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
