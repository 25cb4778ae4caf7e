/*
 * Lists captured exception records in a BaseRecyclerAdapter list, each row showing the log time
 * after a capture-time label and the exception message below it. setData swaps in the caller's
 * list by reference and redraws every row.
 */
package com.gardevik.glm.mobile.app_part.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.unifyface.mysql.sqlmodel.ExceptionLog;

import java.util.List;

public class ExceptionLogAdapter extends BaseRecyclerAdapter<ExceptionLogAdapter.AttendanceAdapterViewHolder> {

    private static final String TAG = "AttendanceAdapter";
    private Context mContext;
    private List<ExceptionLog> list;

    public ExceptionLogAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getAdapterItemCount() {
        // Returns zero while no list has been set, so binding is not reached before setData.
        return list == null ? 0 : list.size();
    }

    public void setData(List<ExceptionLog> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public AttendanceAdapterViewHolder getViewHolder(View view) {
        return new AttendanceAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceAdapterViewHolder holder, int position, boolean isScrolling) {
        ExceptionLog item = list.get(position);
        // getLogTime is concatenated as it is, with no TimeFormatter call as in the other
        // adapters, so the row shows the stored value unchanged.
        holder.time_tv.setText("异常捕获时间：" + item.getLogTime());
        holder.exception_msg_tv.setText(item.getExceptionMessage());
    }

    @Override
    public AttendanceAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isScrolling) {
        // Uses adapter_exception_log_item, which must contain both time_tv and exception_msg_tv
        // for the holder lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_exception_log_item, parent, false);
        return new AttendanceAdapterViewHolder(view);
    }

    public class AttendanceAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView time_tv;
        public TextView exception_msg_tv;

        public AttendanceAdapterViewHolder(View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.time_tv);
            exception_msg_tv = itemView.findViewById(R.id.exception_msg_tv);
        }
    }
}
