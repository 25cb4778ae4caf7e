package app.attendance;

import com.gardevik.glm.mobile.app_part.utils.LocationHelper;

/**
 * What LocationClient reports: a fix with whether it is a live one, or an error text. It is the
 * service location's LocationHelper under the name the attendance models use.
 */
public interface LocationListener2 extends LocationHelper {
}
