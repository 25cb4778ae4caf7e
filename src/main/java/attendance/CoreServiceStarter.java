/*
 * Static helper that starts GlmCoreIntentService through context.startService with an explicit
 * intent whose EXTRA_MESSAGE extra holds a test message, logging the same text under the
 * TestService tag.
 */
package attendance;

import android.content.Context;
import android.content.Intent;

import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreIntentService;

import logging.Logger;

public class CoreServiceStarter {

    /**
     * 启动核心服务
     *
     * @param context 应用上下文
     */
    public static void startCoreService(Context context) {
        // 创建Intent
        Intent intent = new Intent(context, GlmCoreIntentService.class);

        // 添加数据到Intent
        intent.putExtra("EXTRA_MESSAGE", "接收测试开启核心服务");
        Logger.log("TestService", "接收测试开启核心服务");

        // 启动服务
        context.startService(intent);
    }
}
