/*
 * Does the same as ChangeEnvAdapter: it lists server environments and marks the one whose host
 * matches the current EnvironmentManager environment. On a tap it moves the mark to that row and
 * makes it the current environment. The click writes host, name, code, a change flag and the
 * serialised environment through SpUtils, then removes the stored GPS and BLE entries and deletes
 * every AccessServiceConfig row. The marked row's layout is kept in hasChangeView, which binding
 * and clicks both read and write.
 */
package com.gardevik.glm.mobile.app_part.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.bean.ChangeEnvResponse;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.gardevik.unifyface.mysql.sqlmodel.AccessServiceConfig;

import java.util.List;

import org.litepal.LitePal;

public class ChangeEnvAdapterGQB extends RecyclerView.Adapter<ChangeEnvAdapterGQB.Myholder> {
    private Context context;//上下文环境context
    private List<ChangeEnvResponse.DataBean> dataBean;
    private View view;
    /**
     * Holds a layout view, not an index; the click handler restyles this view as unselected before
     * marking the tapped row.
     */
    private ViewGroup hasChangeView;//当前已选中环境的view

    public ChangeEnvAdapterGQB(Context context, List<ChangeEnvResponse.DataBean> dataBean) {
        this.context = context;
        this.dataBean = dataBean;
    }

    @Override
    public int getItemCount() {
        // Reads size directly, so a null list from the constructor throws here.
        return dataBean.size();
    }

    @Override
    public void onBindViewHolder(final Myholder holder, @SuppressLint("RecyclerView") final int position) {
        holder.host_name.setText(dataBean.get(position).getName());
        holder.host_url.setText(dataBean.get(position).getHost());

        // For example, if the current host and this row's host are the same string, the row is
        // drawn with text_selected colours and the light border and becomes hasChangeView.
        if (EnvironmentManager.INSTANCE().getEnvironment().getHost().equals(dataBean.get(position).getHost())) {
            //如果当前环境和此环境一致
            hasChangeView = holder.changeenv_adapter_backlinelayout;
            holder.host_name.setTextColor(context.getResources().getColor(R.color.text_selected));
            holder.host_url.setTextColor(context.getResources().getColor(R.color.text_selected));
            holder.changeenv_adapter_backlinelayout.setBackgroundResource(R.drawable.radius_border_light);
        } else {
            holder.host_name.setTextColor(context.getResources().getColor(R.color.colorDefText));
            holder.host_url.setTextColor(context.getResources().getColor(R.color.colorDefText));
            holder.changeenv_adapter_backlinelayout.setBackgroundResource(R.drawable.radius_border_gray);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null on the first tap when binding found no row matching the current host.
                if (hasChangeView != null) {
                    hasChangeView.setBackgroundResource(R.drawable.radius_border_gray);
                    // Finds the texts through the stored layout, which requires host_url and
                    // host_name to sit inside changeenv_adapter_backlinelayout.
                    TextView s = hasChangeView.findViewById(R.id.host_url);
                    s.setTextColor(context.getResources().getColor(R.color.colorDefText));
                    TextView s1 = hasChangeView.findViewById(R.id.host_name);
                    s1.setTextColor(context.getResources().getColor(R.color.colorDefText));
                }
                holder.host_name.setTextColor(context.getResources().getColor(R.color.text_selected));
                holder.host_url.setTextColor(context.getResources().getColor(R.color.text_selected));
                holder.changeenv_adapter_backlinelayout.setBackgroundResource(R.drawable.radius_border_light);
                hasChangeView = holder.changeenv_adapter_backlinelayout;
                //把当前服务器保存
                SpUtils.putString("envHost", dataBean.get(position).getHost());
                SpUtils.putString("envName", dataBean.get(position).getName());
                // Must run before saveObject on the next line, which stores whatever
                // getEnvironment returns at that moment.
                EnvironmentManager.INSTANCE().setEnvironment(new ReleaseEnvironment(dataBean.get(position).getHost(), dataBean.get(position).getName()));
                SpUtils.saveObject("environment_key", EnvironmentManager.INSTANCE().getEnvironment());

                // The flag is stored as the string true, not as a boolean.
                SpUtils.putString("ifchange_env","true");

                //保存当前切换的code
                SpUtils.putString("envCode", dataBean.get(position).getCode());
                // Runs on each tap even when the tapped row was already current, so the GPS and
                // BLE entries and all AccessServiceConfig rows are dropped again.
                SpUtils.remove("NO_FEELING_GPS");
                SpUtils.remove("NO_FEELING_BLE");
                LitePal.deleteAll(AccessServiceConfig.class);
            }
        });
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_change_env, parent, false);
        return new Myholder(view);
    }

    class Myholder extends RecyclerView.ViewHolder {
        TextView host_name, host_url;
        LinearLayout changeenv_adapter_backlinelayout;

        public Myholder(View itemView) {
            super(itemView);
            host_name = itemView.findViewById(R.id.host_name);
            host_url = itemView.findViewById(R.id.host_url);
            changeenv_adapter_backlinelayout = itemView.findViewById(R.id.changeenv_adapter_backlinelayout);
        }
    }
}
