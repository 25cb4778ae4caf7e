/*
 * Shows GPS upload records in a RecyclerView, one row per record, with the readable time and
 * upload state on the first line and either the full location details or the error below. Records
 * arrive through setData, are counted by getAdapterItemCount and are read by position while
 * binding.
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
import com.gardevik.unifyface.mysql.sqlmodel.GPSRecordCheck;

import java.util.List;

import activitystack.TimeFormatter;

public class UploadGPSStateAdapter extends BaseRecyclerAdapter<UploadGPSStateAdapter.AttendanceAdapterViewHolder> {

	private final static String TAG = "UploadGPSStateAdapter";

	private List<GPSRecordCheck> list;
	private Context mContext;

	public UploadGPSStateAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getAdapterItemCount() {
		// Null before the first setData is treated as no rows, so binding never reads the list.
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Stores the caller's list reference and rebinds all rows.
	 */
	public void setData(List<GPSRecordCheck> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public AttendanceAdapterViewHolder getViewHolder(View view) {
		return new AttendanceAdapterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(AttendanceAdapterViewHolder holder, int position, boolean isItem) {
		GPSRecordCheck uploadGPSState = list.get(position);

		holder.time_tv.setText("时间:" + uploadGPSState.getTimeHuman() + "        状态:" + uploadGPSState.getUploadState());
		// Error code 0 is the success case: after worker ID, phone power and photo URL it lists
		// longitude, latitude, accuracy, altitude, bearing, speed, location type, realtime flag,
		// formatted location time, SDK, mock and assist flags.
		if (uploadGPSState.getErrorCode() == 0) {
			holder.exception_msg_tv
					.setText("workerId:" + uploadGPSState.getWorkerId() + "\n手机电量:" + uploadGPSState.getMobilePower()
							+ "\nphotoUrl:" + uploadGPSState.getPhotoUrl() + "\nGPS定位:---------------------\n"
							+ "经度:" + uploadGPSState.getLongitude() + "\n纬度:" + uploadGPSState.getLatitude() + "\n精度:"
							+ uploadGPSState.getAccuracy() + "米\n海拔:" + uploadGPSState.getAltitude() + "米\n"
							+ "方位角:" + uploadGPSState.getBearing() + "度\n速度:" + uploadGPSState.getSpeed() + "米/秒\n"
							+ "定位类型:" + uploadGPSState.getLocationType() + "\n是否实时位置:" + uploadGPSState.isRealtimeLocation() + "\n"
							+ "位置所属时间:" + TimeFormatter.format(uploadGPSState.getLocationTime()) + "\n"
							+ "定位SDK:" + uploadGPSState.getLocationSDK() + "\n"
							+ "mock:" + uploadGPSState.isMock() + "\n"
							+ "辅助定位:" + uploadGPSState.isAssist() + "\n");
		} else {
			// Any non-zero code keeps the same three leading fields, shows the error info in place
			// of the position and still ends with the assist flag.
			holder.exception_msg_tv.setText("workerId:" + uploadGPSState.getWorkerId() + "\n手机电量:"
					+ uploadGPSState.getMobilePower() + "\nphotoUrl:" + uploadGPSState.getPhotoUrl() + "\n错误:"
					+ uploadGPSState.getErrorInfo() + "\n辅助定位:" + uploadGPSState.isAssist() + "\n");
		}
	}

	@Override
	public AttendanceAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		// attachToRoot is false so the row gets the parent's layout params while RecyclerView does
		// the attaching.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upload_gps_state_item, parent, false);
		AttendanceAdapterViewHolder viewHolder = new AttendanceAdapterViewHolder(view);
		return viewHolder;
	}

	public class AttendanceAdapterViewHolder extends RecyclerView.ViewHolder {
		public TextView time_tv;
		public TextView exception_msg_tv;

		public AttendanceAdapterViewHolder(View view) {
			super(view);
			// Both text views are looked up once here and reused on every bind of this holder.
			time_tv = (TextView) view.findViewById(R.id.time_tv);
			exception_msg_tv = (TextView) view.findViewById(R.id.exception_msg_tv);
		}
	}

}
