/*
 * Shows Bluetooth scan upload records in a RecyclerView: each row's first line holds the readable
 * time and upload state, and its second text block holds either the scan details or the error.
 * Records arrive through setData, are counted by getAdapterItemCount and are read by position
 * during binding.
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
import com.gardevik.unifyface.mysql.sqlmodel.BluetoothScanRecordCheck;

import java.util.List;

public class UploadBLEStateAdapter extends BaseRecyclerAdapter<UploadBLEStateAdapter.AttendanceAdapterViewHolder> {

	private final static String TAG = "UploadGPSStateAdapter";

	private List<BluetoothScanRecordCheck> list;
	private Context mContext;

	public UploadBLEStateAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getAdapterItemCount() {
		// A null list before setData counts as zero rows, which keeps onBindViewHolder from
		// reading it.
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Stores the caller's list itself, not a copy, and rebinds every row.
	 */
	public void setData(List<BluetoothScanRecordCheck> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public AttendanceAdapterViewHolder getViewHolder(View view) {
		return new AttendanceAdapterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(AttendanceAdapterViewHolder holder, int position, boolean isItem) {
		BluetoothScanRecordCheck uploadBLEState = list.get(position);

		// The run of spaces inside the literal separates time and state on the same line.
		holder.time_tv.setText("时间:" + uploadBLEState.getTimeHuman() + "        状态:" + uploadBLEState.getUploadState());
		// An error code of 0 selects the success text with the tag's sn, power and distance in
		// metres; any other code replaces those three with the error info, while worker ID, phone
		// power and photo URL appear in both.
		if (uploadBLEState.getErrorCode() == 0) {
			holder.exception_msg_tv.setText("workerId:" + uploadBLEState.getWorkerId() + "\n手机电量:" + uploadBLEState.getMobilePower()
					+ "\nsn:" + uploadBLEState.getSn() + "\n标签电量:" + uploadBLEState.getPower()
					+ "\n标签距离:" + uploadBLEState.getDistance() + "米"
					+ "\nphotoUrl:" + uploadBLEState.getPhotoUrl());
		} else {
			holder.exception_msg_tv.setText("workerId:" + uploadBLEState.getWorkerId() + "\n手机电量:" + uploadBLEState.getMobilePower()
					+ "\n错误:" + uploadBLEState.getErrorInfo()
					+ "\nphotoUrl:" + uploadBLEState.getPhotoUrl());
		}
	}

	@Override
	public AttendanceAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		// attachToRoot is false so the RecyclerView attaches the row itself while the parent's
		// layout params still apply.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upload_ble_state_item, parent, false);
		AttendanceAdapterViewHolder viewHolder = new AttendanceAdapterViewHolder(view);
		return viewHolder;
	}

	public class AttendanceAdapterViewHolder extends RecyclerView.ViewHolder {
		public TextView time_tv;
		public TextView exception_msg_tv;

		public AttendanceAdapterViewHolder(View view) {
			super(view);
			// Both text views are looked up once here and reused on every later bind of this
			// holder.
			time_tv = (TextView) view.findViewById(R.id.time_tv);
			exception_msg_tv = (TextView) view.findViewById(R.id.exception_msg_tv);
		}
	}

}
