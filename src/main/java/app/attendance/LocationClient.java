package app.attendance;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.gardevik.glm.mobile.app_part.utils.LocationUtilsNewForService;

/**
 * The core service's native location: LocationUtilsNewForService (GPS first, network as the
 * fall-back, one fix a round) under the members the attendance models call. Each start() runs one
 * round on this client's own thread, so the caller's thread is not held while the round waits.
 */
public class LocationClient extends LocationUtilsNewForService {

    private static final int MSG_LOCATE = 1;

    private HandlerThread roundThread;
    private Handler roundHandler;

    public LocationClient(Context context) {
        super(context);
        roundThread = new HandlerThread("LocationClient");
        roundThread.start();
        roundHandler = new Handler(roundThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_LOCATE) {
                    openLocation();
                }
            }
        };
    }

    public void setLocationListener(LocationListener2 listener) {
        setLocationHelper(listener);
    }

    /** Starts one round unless one is already waiting to run. */
    public void start() {
        if (roundHandler != null && !roundHandler.hasMessages(MSG_LOCATE)) {
            roundHandler.sendEmptyMessage(MSG_LOCATE);
        }
    }

    /** Drops a waiting round and releases the providers; only destroy should follow. */
    public void stop() {
        if (roundHandler != null) {
            roundHandler.removeMessages(MSG_LOCATE);
        }
        closeLocation();
    }

    @Override
    public void destroy() {
        stop();
        setLocationHelper(null);
        if (roundHandler != null) {
            roundHandler.removeCallbacksAndMessages(null);
            roundHandler = null;
        }
        if (roundThread != null) {
            roundThread.quitSafely();
            roundThread = null;
        }
        super.destroy();
    }
}
