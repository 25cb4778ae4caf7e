/*
 * Shows each string of the list in the tv_info TextView of an item_message row, the layout handed
 * to RecyclerAdapter in the constructor.
 */
package com.gardevik.glm.mobile.app_part.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardevik.glm.mobile.app_part.R;

import java.util.List;

public class MessageAdapter extends RecyclerAdapter<String> {

    private int opened;

    public MessageAdapter(final Context context, List<String> datas) {
        super(context, R.layout.item_message, datas);
        opened = -1;
    }

    @Override
    public void convert(RecyclerViewHolder holder, String s) {
        TextView tvInfo = (TextView) holder.getView(R.id.tv_info);
        tvInfo.setText(s);
    }
}
