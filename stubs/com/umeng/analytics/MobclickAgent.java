// Stand-in for the analytics SDK's event call: there is no analytics server here, so an event is
// written to the Android log when UMConfigure's log switch is on.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        if (UMConfigure.isLogEnabled()) {
            Log.i("MobclickAgent", "event " + eventId + " " + attributes);
        }
    }
}
