/*
 * Shows combined records that carry both a Bluetooth tag scan and a GPS fix, each row listing time
 * and upload state on one line and a multi-line detail block on the other. onBindViewHolder builds
 * that block in a StringBuilder section by section, ending early for code 3 and otherwise
 * choosing, per section, between measured values and error text. The list comes in through setData
 * and is read by position.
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
import com.gardevik.unifyface.mysql.sqlmodel.DoubleRecordCheck;

import java.util.List;

import activitystack.TimeFormatter;

public class UploadDoubleStateAdapter extends BaseRecyclerAdapter<UploadDoubleStateAdapter.AttendanceAdapterViewHolder> {

	private final static String TAG = "UploadDoubleStateAdapter";

	private List<DoubleRecordCheck> list;
	private Context mContext;

	public UploadDoubleStateAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getAdapterItemCount() {
		// A null list counts as empty, so binding never runs before setData.
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	/**
	 * Keeps the caller's list reference and triggers a full rebind.
	 */
	public void setData(List<DoubleRecordCheck> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public AttendanceAdapterViewHolder getViewHolder(View view) {
		return new AttendanceAdapterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(AttendanceAdapterViewHolder holder, int position, boolean isItem) {
		DoubleRecordCheck uploadDoubleState = list.get(position);

		holder.time_tv.setText("时间:" + uploadDoubleState.getTimeHuman() + "        状态:" + uploadDoubleState.getUploadState());

		// Worker ID, phone power and photo URL open every variant of the block, so they are
		// appended before any branching.
		StringBuilder result = new StringBuilder();
		result.append("workerId:" + uploadDoubleState.getWorkerId() + "\n");
		result.append("手机电量:" + uploadDoubleState.getMobilePower() + "\n");
		result.append("photoUrl:" + uploadDoubleState.getPhotoUrl() + "\n");

		// code 3: only the BLE error info is shown
		if (uploadDoubleState.getCode() == 3) {
			// The BLE error goes in with no label or section headers, and the early return skips
			// both sections; a null error would print as the text null.
			result.append(uploadDoubleState.getErrorInfoBLE() + "\n");
			holder.exception_msg_tv.setText(result.toString());
			return;
		}

		result.append("标签扫描:---------------------\n");
		// TextUtils.isEmpty treats null and empty alike, so an unset BLE error means the scan
		// succeeded and its sn, tag power and distance are shown instead.
		if (TextUtils.isEmpty(uploadDoubleState.getErrorInfoBLE())) {
			result.append("sn:" + uploadDoubleState.getSn() + "\n");
			result.append("标签电量:" + uploadDoubleState.getPower() + "\n");
			result.append("标签距离:" + uploadDoubleState.getDistance() + "米\n");
		} else {
			result.append("扫描失败原因:" + uploadDoubleState.getErrorInfoBLE() + "\n");
		}

		result.append("GPS定位:---------------------\n");
		// The GPS section follows the same rule on its own error field: a failed scan with an
		// empty GPS error still lists the full position, speed, source and mock details.
		if (TextUtils.isEmpty(uploadDoubleState.getErrorInfoGPS())) {
			result.append("经度:" + uploadDoubleState.getLongitude() + "\n");
			result.append("纬度:" + uploadDoubleState.getLatitude() + "\n");
			result.append("精度:" + uploadDoubleState.getAccuracy() + "米\n");
			result.append("海拔:" + uploadDoubleState.getAltitude() + "米\n");
			result.append("方位角:" + uploadDoubleState.getBearing() + "度\n");
			result.append("速度:" + uploadDoubleState.getSpeed() + "米/秒\n");

			result.append("定位类型:" + uploadDoubleState.getLocationType() + "\n");
			result.append("是否实时位置:" + uploadDoubleState.isRealtimeLocation() + "\n");
			// Location time goes through TimeFormatter rather than being printed raw.
			result.append("位置所属时间:" + TimeFormatter.format(uploadDoubleState.getLocationTime()) + "\n");
			result.append("定位SDK:" + uploadDoubleState.getLocationSDK() + "\n");
			result.append("mock:" + uploadDoubleState.isMock() + "\n");
			result.append("辅助定位:" + uploadDoubleState.isAssist() + "\n");
		} else {
			result.append("定位失败原因:" + uploadDoubleState.getErrorInfoGPS() + "\n");
			// The assist flag is appended in both GPS branches, so it shows whenever the GPS
			// section does.
			result.append("辅助定位:" + uploadDoubleState.isAssist() + "\n");
		}

		// Reached only for codes other than 3; every line of the block, the last included, ends
		// with a newline.
		holder.exception_msg_tv.setText(result.toString());
	}

	@Override
	public AttendanceAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upload_double_state_item, parent, false);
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
