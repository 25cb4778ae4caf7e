/*
 * Reads the current battery charge as a percentage from the sticky battery-changed broadcast and
 * stores it in preferences under "REMAIN_POWER".
 */
package app.attendance.mqtt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import logging.Logger;

public class BatteryModel {
    private Context context;
    public BatteryModel(Context context) {
        this.context = context;
    }

    private int getBatteryLevel() {
        // Registering a null receiver only returns the last sticky battery broadcast; nothing
        // stays subscribed.
        Intent batteryIntent = context.getApplicationContext().
                registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales level to 0–100 with truncating integer division, e.g. level 45 on scale 50 gives
        // 90.
        return level * 100 / scale;
    }

    public void saveBatteryLevel() {
        int level = getBatteryLevel();
        Logger.info("BatteryModel", "电量剩余"+level);
        SpUtils.putInt("REMAIN_POWER", level);
    }
}
