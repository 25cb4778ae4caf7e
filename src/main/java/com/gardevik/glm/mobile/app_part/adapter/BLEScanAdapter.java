/*
 * Shows scanned BLE devices as rows of a BaseRecyclerAdapter list. setData swaps in the caller's
 * list and redraws all rows. Each row binds the scan time and a multi-line text with the device
 * name, the two stored values described in the binding comment, and the distance.
 */
package com.gardevik.glm.mobile.app_part.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ble.BleDevice;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.gardevik.glm.mobile.app_part.R;

import activitystack.TimeFormatter;

import java.util.List;

public class BLEScanAdapter extends BaseRecyclerAdapter<BLEScanAdapter.BleScanAdapterViewHolder> {

    private static final String TAG = "BLEScanAdapter";
    private Context mContext;
    private List<BleDevice> list;

    public BLEScanAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list means no rows, so the adapter can be attached before setData is first
        // called.
        return list == null ? 0 : list.size();
    }

    public void setData(List<BleDevice> list) {
        // The list is held by reference; later changes by the caller appear only after another
        // setData or notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BleScanAdapterViewHolder getViewHolder(View view) {
        return new BleScanAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BleScanAdapterViewHolder holder, int position, boolean isScrolling) {
        BleDevice item = list.get(position);
        holder.time_tv.setText("时间:" + TimeFormatter.format(item.getTimestamp()));
        // The tag battery is kept in rssi and the signal heard in state. Distance is labelled in
        // metres and RSSI in dBm.
        holder.exception_msg_tv.setText("sn:" + item.getName() + "\n标签电量:"
                + item.getRssi() + "\n标签距离:" + item.getDistance() + "米\n" + "RSSI: " + item.getState() + "dBm");
    }

    @Override
    public BleScanAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isScrolling) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ble_scan_item, parent, false);
        return new BleScanAdapterViewHolder(view);
    }

    public class BleScanAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView time_tv;
        public TextView exception_msg_tv;

        public BleScanAdapterViewHolder(View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.time_tv);
            exception_msg_tv = itemView.findViewById(R.id.exception_msg_tv);
        }
    }
}
