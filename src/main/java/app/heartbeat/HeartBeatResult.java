/*
 * Value type pairing a user agent with the dates it was used; create returns the
 * HeartBeatResultImpl implementation.
 */
package app.heartbeat;

import java.util.List;

public abstract class HeartBeatResult
{
    public abstract String getUserAgent();

    public abstract List<String> getUsedDates();

    public static HeartBeatResult create(String userAgent, List<String> dates)
    {
        return new HeartBeatResultImpl(userAgent, dates);
    }
}
