/*
 * Holds process-wide settings as public static, non-final fields that any class can read or
 * overwrite at run time.
 */
package activitystack;

/**
 * 应用程序配置参数
 */
public class AppConfig {
    public static  int maxItemsA = 100;
    public static int maxItemsB = 100;
    public static  int batchSizeA = 20;
    public static int batchSizeB = 20;
    public static boolean enabledA = true;
    /**
     * Written as a product, 30*60 evaluates to 1800.
     */
    public static int timeoutA = 30*60;
    public static int timeoutB = 30*60;
    public static boolean enabledB = true;
    /**
     * 60*10 evaluates to 600, the same value intervalB holds as a literal.
     */
    public static int intervalA = 60*10;
    public static int retryCountA = 15;
    public static int intervalB = 600;
    public static int retryCountB = 4;
    /**
     * These counters have no initializer, so they start at 0 by Java defaults.
     */
    public static int countA;
    public static int countB;

    public static int countC;
    /**
     * 结束时间的小时
     */
    public static int endHour = 23;
    /**
     * 结束时间的分钟
     */
    public static int endMinute = 59; // 结束时间的分钟
    public static boolean flag = false;
}
