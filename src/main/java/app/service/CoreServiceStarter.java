/*
 * Starts the core service through an explicit component name and logs the context and the
 * caller-given source under the mqtt tag. Any exception raised while starting is caught and its
 * message is logged, so callers never see it.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.gardevik.glm.mobile.no_feeling_attendance.service.GlmCoreService;

import logging.Logger;

/**
 * 核心服务启动
 */
public class CoreServiceStarter
{

    /**
     * Differs from startCoreService only by putting the needForceRestart extra, set to true, on
     * the intent.
     */
    public static void startCoreServiceForced(Context context, String from)
    {
        try
        {
            Intent intent = new Intent();
            if (context != null)
            {
                intent.putExtra("needForceRestart", true);
                intent.setComponent(new ComponentName(context, GlmCoreService.class));
            }
            else
            {
                intent.setComponent(new ComponentName(context, GlmCoreService.class));
            }
            // The two log lines are written only after startService returns; on failure they are
            // skipped and the exception message is logged instead.
            context.startService(intent);

            Logger.log("mqtt", "接收核心服务启动：" + context.toString());
            Logger.log("mqtt", "来源:" + from);
        } catch (Exception e)
        {
            Logger.log("mqtt", "核心服务启动异常:" + e.getMessage());
        }

    }

    /**
     * Starts the service with no extras; exceptions are logged, not thrown.
     */
    public static void startCoreService(Context context, String from)
    {
        try
        {
            Intent intent = new Intent();

            if (context != null)
            {
                intent.setComponent(new ComponentName(context, GlmCoreService.class));
            }
            else
            {
                intent.setComponent(new ComponentName(context, GlmCoreService.class));
            }
            context.startService(intent);

            Logger.log("mqtt", "接收核心服务启动：" + context.toString());
            Logger.log("mqtt", "来源:" + from);
        } catch (Exception e)
        {
            Logger.log("mqtt", "核心服务启动异常:" + e.getMessage());
        }
    }
}
