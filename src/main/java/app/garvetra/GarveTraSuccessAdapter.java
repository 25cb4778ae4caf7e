/*
 * Binds records that were uploaded successfully into a refreshable RecyclerView list. setData
 * stores the list and redraws all rows. onCreateViewHolder inflates the success row layout, and
 * the holder resolves its views once. onBindViewHolder fills project, worker, coordinates,
 * attendance time and the entry or exit label. A click on a row opens the success review screen
 * for that row's attendance id.
 */
package app.garvetra;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.gardevik.glm.gqb.activity.offline_activity.GarveTraSuccessReviewActivity;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.unifyface.mysql.sqlmodel.GarveTraUploadSuccess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Same row content as GarveTraAdapter, but for GarveTraUploadSuccess records and with no
 * upload error fields. Tapping opens GarveTraSuccessReviewActivity.
 */
public class GarveTraSuccessAdapter extends BaseRecyclerAdapter<GarveTraSuccessAdapter.GarveTraSuccessViewHolder> {

    /**
     * Null until setData runs; getAdapterItemCount then reports zero, which keeps onBindViewHolder
     * from being called on a missing list.
     */
    private List<GarveTraUploadSuccess> items;
    private Activity activity;
    /**
     * Shared by all rows: 24-hour hours:minutes:seconds for the time, and a year-month-day date
     * with Chinese unit characters.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

    public GarveTraSuccessAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public GarveTraSuccessAdapter.GarveTraSuccessViewHolder getViewHolder(View view) {
        return new GarveTraSuccessAdapter.GarveTraSuccessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GarveTraSuccessViewHolder holder, int position, boolean isItem) {
        // The position is below getAdapterItemCount, so this indexes the list most recently given
        // to setData.
        final GarveTraUploadSuccess item = items.get(position);
        holder.projectText.setText("项目名称:" + item.getProjectName());
        holder.workerNameText.setText("" + item.getAttendanceWorkerName());
        holder.longitudeText.setText("经度:" + item.getLongitude());
        holder.latitudeText.setText("纬度:" + item.getLatitude());

        // The attendance time is taken as epoch milliseconds and shown as separate time and date
        // texts.
        Date date = new Date(item.getAttendanceTime());
        holder.attendanceTimeText.setText("" + timeFormat.format(date));
        holder.attendanceDateText.setText("" + dateFormat.format(date));

        // Only the string "1" shows the green entry label; every other value, null included, shows
        // the blue exit label.
        if ("1".equals(item.getDirection())) {
            holder.directionText.setText("[进场]");
            holder.directionText.setTextColor(ContextCompat.getColor(activity, R.color.int_green));
        } else {
            holder.directionText.setText("[出场]");
            holder.directionText.setTextColor(ContextCompat.getColor(activity, R.color.out_blue));
        }
        // The listener is replaced on each bind and captures this item, so recycled rows open the
        // record they currently display.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GarveTraSuccessReviewActivity.startReview(activity, item.getAttendanceId());
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public GarveTraSuccessAdapter.GarveTraSuccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The parent supplies layout parameters, and attachToRoot is false because the
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_offline_record_success_item, parent, false);
        return new GarveTraSuccessViewHolder(view);
    }

    public class GarveTraSuccessViewHolder extends RecyclerView.ViewHolder {
        public TextView projectText;
        public TextView workerNameText;
        public TextView longitudeText;
        public TextView latitudeText;
        public TextView attendanceTimeText;
        public TextView attendanceDateText;
        public TextView directionText;
        public ImageView reviewImage;
        public LinearLayout parentLayout;


        public GarveTraSuccessViewHolder(View view) {
            super(view);
            projectText = view.findViewById(R.id.project_tv);
            workerNameText = view.findViewById(R.id.name_tv);
            longitudeText = view.findViewById(R.id.log_tv);
            latitudeText = view.findViewById(R.id.lat_tv);
            attendanceTimeText = view.findViewById(R.id.time_tv);
            attendanceDateText = view.findViewById(R.id.date_tv);
            directionText = view.findViewById(R.id.direction_tv);
            reviewImage = view.findViewById(R.id.review_im);
            parentLayout = view.findViewById(cn.jiguang.demo.R.id.parent);
        }
    }

    /**
     * The list is kept by reference and all rows are redrawn at once.
     */
    public void setData(List<GarveTraUploadSuccess> list) {
        this.items = list;
        notifyDataSetChanged();
    }
}
