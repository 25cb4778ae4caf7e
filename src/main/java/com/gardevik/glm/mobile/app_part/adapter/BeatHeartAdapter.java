/*
 * Lists heartbeat records in a BaseRecyclerAdapter list, one row per BeatHeart showing its
 * recorded time formatted by TimeFormatter. setData replaces the whole list by reference and
 * redraws; a null list gives zero rows.
 */
package com.gardevik.glm.mobile.app_part.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.unifyface.mysql.sqlmodel.BeatHeart;

import java.util.List;

import activitystack.TimeFormatter;

public class BeatHeartAdapter extends BaseRecyclerAdapter<BeatHeartAdapter.AttendanceAdapterViewHolder> {

    private static final String TAG = "AttendanceAdapter";
    private Context mContext;
    private List<BeatHeart> list;

    public BeatHeartAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getAdapterItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<BeatHeart> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AttendanceAdapterViewHolder getViewHolder(View view) {
        return new AttendanceAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceAdapterViewHolder holder, int position, boolean isScrolling) {
        // RecyclerView binds only positions below getAdapterItemCount, so get stays in range as
        // long as the list is not changed without a notify.
        BeatHeart item = list.get(position);
        // TextUtils.isEmpty treats null and an empty string alike, so either shows only the time;
        // a tag such as GPS makes the row read GPS followed by a space and the time label.
        if (TextUtils.isEmpty(item.getTag())) {
            holder.time_tv.setText("时间：" + TimeFormatter.format(item.getRecordTime()));
        } else {
            holder.time_tv.setText(item.getTag() + " 时间：" + TimeFormatter.format(item.getRecordTime()));
        }

    }

    @Override
    public AttendanceAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isScrolling) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_beat_heart_item, parent, false);
        return new AttendanceAdapterViewHolder(view);
    }

    /**
     * Holds the single time TextView found once when the row is created, so binding does not
     * search the view tree.
     */
    public class AttendanceAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView time_tv;

        public AttendanceAdapterViewHolder(View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.time_tv);
        }
    }
}
