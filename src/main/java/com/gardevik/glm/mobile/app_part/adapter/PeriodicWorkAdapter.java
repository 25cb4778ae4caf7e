/*
 * Feeds a list of PeriodicWork entries into a RecyclerView through BaseRecyclerAdapter, one row
 * per entry showing its readable time and its tag. The list arrives through setData, is counted by
 * getAdapterItemCount and is read by position while binding. Each row's two text views are looked
 * up once, when its holder is built.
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
import com.gardevik.unifyface.mysql.sqlmodel.PeriodicWork;

import java.util.List;

public class PeriodicWorkAdapter extends BaseRecyclerAdapter<PeriodicWorkAdapter.AttendanceAdapterViewHolder> {

	private final static String TAG = "PeriodicWorkAdapter";

	private List<PeriodicWork> list;
	private Context mContext;

	public PeriodicWorkAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getAdapterItemCount() {
		// A null list, as before the first setData, counts as zero rows, so onBindViewHolder is
		// never asked to read it.
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Keeps the caller's list reference and rebinds every row; later edits to that same list show
	 * only after another notify call.
	 */
	public void setData(List<PeriodicWork> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public AttendanceAdapterViewHolder getViewHolder(View view) {
		return new AttendanceAdapterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(AttendanceAdapterViewHolder holder, int position, boolean isItem) {
		// position is bounded by getAdapterItemCount, so it indexes the current list directly.
		PeriodicWork periodicWork = list.get(position);

		holder.time_tv.setText("时间:" + periodicWork.getTimeHuman());
		holder.exception_msg_tv.setText("事件:" + periodicWork.getTag());

	}

	@Override
	public AttendanceAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		// attachToRoot is false so the row takes the parent's layout params while the RecyclerView
		// does the attaching.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_periodic_work_item, parent,
				false);
		AttendanceAdapterViewHolder viewHolder = new AttendanceAdapterViewHolder(view);
		return viewHolder;
	}

	public class AttendanceAdapterViewHolder extends RecyclerView.ViewHolder {
		public TextView time_tv;
		public TextView exception_msg_tv;

		public AttendanceAdapterViewHolder(View view) {
			super(view);
			time_tv = (TextView) view.findViewById(R.id.time_tv);
			exception_msg_tv = (TextView) view.findViewById(R.id.exception_msg_tv);
		}
	}

}
