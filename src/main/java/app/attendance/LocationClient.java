package app.attendance;

import android.content.Context;

import com.gardevik.glm.mobile.app_part.utils.LocationUtilsNewForService;

/**
 * The core service's native location: LocationUtilsNewForService (GPS first, network as the
 * fall-back, one fix a round) under the members the attendance models call. Each start() runs one
 * round on this client's own thread, so the caller's thread is not held while the round waits.
 */
public class LocationClient extends LocationUtilsNewForService {

    private final LocationRounds rounds;

    public LocationClient(Context context) {
        super(context);
        rounds = new LocationRounds("LocationClient", this::openLocation);
    }

    public void setLocationListener(LocationListener2 listener) {
        setLocationHelper(listener);
    }

    /** Starts one round unless one is already waiting to run. */
    public void start() {
        rounds.request();
    }

    /** Drops a waiting round and releases the providers; only destroy should follow. */
    public void stop() {
        rounds.drop();
        closeLocation();
    }

    @Override
    public void destroy() {
        stop();
        setLocationHelper(null);
        rounds.quit();
        super.destroy();
    }
}
