package res;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Raw audio resources (app.device.AlarmPlayer).
 */
public final class RawResources {
    public static final int ALARM_SOUND = R.raw.alarm_sound;

    private RawResources() {
    }
}
