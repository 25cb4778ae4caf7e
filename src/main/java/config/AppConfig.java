package config;

/**
 * This app's fixed identity: the names it reports to the back end (access service, upload info,
 * upgrade checks), its package and its notification title.
 */
public class AppConfig {
    /** Prefix of the device code and the app code sent with location uploads. */
    public static final String appIdentity = "GQB";
    /** The app name sent to the access service, token refresh and upload-info requests. */
    public static final String appName = "GQB";
    /** This app's own package, so its broadcasts reach only its own receivers. */
    public static final String packageName = "com.gardevik.glm.gqb";
    public static final String UPLOAD_SOURCE = appName;
    public static final String uploadInfoTag = appName;
    public static final String notifyTitle = "GQB";
    /** The device type asked about in gray-upgrade checks. */
    public static final String upgradeChannel = appName;
    public static final String upgradeAppName = appName;
}
