package sdk;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;

/**
 * Starts the third-party SDKs that may only run once the user has agreed to the privacy terms.
 * The map-location SDK refuses to build a client until it has been told that its use is named in
 * the terms, that they were shown, and that the user agreed.
 */
public class SdkInitializer {

    public static void init(Application application) {
        AMapLocationClient.updatePrivacyShow(application, true, true);
        AMapLocationClient.updatePrivacyAgree(application, true);
    }
}
