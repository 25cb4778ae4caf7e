package com.gardevik.glm.gqb.activity.launch_activiy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardevik.glm.mobile.mobile_http_api.common.Constants;
import com.gardevik.glm.mobile.mobile_http_api.environment.EnvironmentManager;
import com.gardevik.glm.mobile.mobile_http_api.environment.ReleaseEnvironment;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The start (README "Start"): starts the back-end stand-in on 127.0.0.1, points the app at it,
 * starts the app under Robolectric from the manifest's launcher and prints what the screen shows.
 * Run with: mvn -B test -Dtest=Start  (port settings: -Dbackend.port=..., -Dbackend.mqttPort=...)
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(Integer.getInteger("backend.port", 0),
                Integer.getInteger("backend.mqttPort", 0));
        server.start();
        try {
            ReleaseEnvironment local = new ReleaseEnvironment(server.getBaseUrl(), "本机后端");
            SpUtils.saveObject(Constants.ENVIRONMENT_KEY, local);
            EnvironmentManager.INSTANCE().setEnvironment(local);

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            Activity first = start(launcher.activityInfo.name, main);
            print(first);
            Intent next = shadowOf(first).getNextStartedActivity();
            assertNotNull("the launcher opened no screen", next);
            Activity shell = start(next.getComponent().getClassName(), next);

            WebView web = find(shell.getWindow().getDecorView(), WebView.class);
            String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
            if (url != null) {
                // The web engine's part: fetch the page from the back end and report the load.
                System.out.println("page from the back end: " + fetchTitle(url));
                shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
                shadowOf(Looper.getMainLooper()).idle();
            }
            print(shell);
            System.out.println("URL the shell loaded: " + url);
            System.out.println("The page's part: a run calls app.jsbridge.JsBridge (window.Android) as the page's"
                    + " JavaScript would, and reads the answers from ShadowWebView (evaluateJavascript / loadUrl).");
        } finally {
            server.stop();
        }
    }

    private static Activity start(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("visible texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String fetchTitle(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int from = html.indexOf("<title>");
            int to = html.indexOf("</title>");
            return "HTTP " + connection.getResponseCode() + " "
                    + (from >= 0 && to > from ? html.substring(from + 7, to) : "");
        }
    }
}
