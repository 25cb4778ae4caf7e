package app.attendance;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Runs location rounds one at a time on an own thread, so the caller's thread is not held while a
 * round waits. Serves LocationClient and amaplocation.AmapLocationClient.
 */
public class LocationRounds {

    private static final int MSG_LOCATE = 1;

    private HandlerThread thread;
    private Handler handler;

    public LocationRounds(String threadName, Runnable round) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_LOCATE) {
                    round.run();
                }
            }
        };
    }

    /** Starts one round unless one is already waiting to run. */
    public void request() {
        Handler h = handler;
        if (h != null && !h.hasMessages(MSG_LOCATE)) {
            h.sendEmptyMessage(MSG_LOCATE);
        }
    }

    /** Drops a waiting round. */
    public void drop() {
        if (handler != null) {
            handler.removeMessages(MSG_LOCATE);
        }
    }

    /** Drops all that waits and ends the thread; no round runs after. */
    public void quit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
}
