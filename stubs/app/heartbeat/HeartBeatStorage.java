// Stand-in for the component runtime's heartbeat store (not served here): keeps, in the app's
// SharedPreferences under the persistence key, the days (UTC, yyyy-MM-dd) on which each user agent
// was used - at most one heartbeat a day - and the time the last global heartbeat was sent.
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class HeartBeatStorage {
    private static final String AGENT_PREFIX = "agent:";
    private static final String GLOBAL_KEY = "last-global-heartbeat";
    private static final int MAX_STORED_DAYS = 30;

    private final SharedPreferences preferences;

    public HeartBeatStorage(Context applicationContext, String persistenceKey) {
        preferences = applicationContext.getSharedPreferences(
                "HeartBeatStorage-" + persistenceKey, Context.MODE_PRIVATE);
    }

    private static String formatDay(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Records a use by this user agent, unless a heartbeat is already stored for that day. */
    public synchronized void storeHeartBeat(long millis, String userAgent) {
        String day = formatDay(millis);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(AGENT_PREFIX) && ((Set<?>) entry.getValue()).contains(day)) {
                return;
            }
        }
        String key = AGENT_PREFIX + userAgent;
        Set<String> days = new HashSet<>(preferences.getStringSet(key, Collections.emptySet()));
        days.add(day);
        preferences.edit().putStringSet(key, days).commit();
    }

    public synchronized List<HeartBeatResult> getAllHeartBeats() {
        List<HeartBeatResult> results = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (!entry.getKey().startsWith(AGENT_PREFIX)) {
                continue;
            }
            List<String> days = new ArrayList<>();
            for (Object day : (Set<?>) entry.getValue()) {
                days.add((String) day);
            }
            if (!days.isEmpty()) {
                Collections.sort(days);
                results.add(HeartBeatResult.create(entry.getKey().substring(AGENT_PREFIX.length()), days));
            }
        }
        return results;
    }

    public synchronized void deleteAllHeartBeats() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(AGENT_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * True, and remembered, when no global heartbeat has been sent yet on the day of millis.
     */
    public synchronized boolean shouldSendGlobalHeartBeat(long millis) {
        if (preferences.contains(GLOBAL_KEY)
                && formatDay(preferences.getLong(GLOBAL_KEY, 0L)).equals(formatDay(millis))) {
            return false;
        }
        preferences.edit().putLong(GLOBAL_KEY, millis).commit();
        return true;
    }

    /** Keeps only the most recent MAX_STORED_DAYS stored days, dropping the oldest. */
    public synchronized void cleanUpStoredHeartBeats() {
        List<String> allDays = new ArrayList<>();
        for (HeartBeatResult result : getAllHeartBeats()) {
            allDays.addAll(result.getUsedDates());
        }
        if (allDays.size() <= MAX_STORED_DAYS) {
            return;
        }
        Collections.sort(allDays);
        Set<String> dropped = new HashSet<>(allDays.subList(0, allDays.size() - MAX_STORED_DAYS));
        SharedPreferences.Editor editor = preferences.edit();
        for (HeartBeatResult result : getAllHeartBeats()) {
            Set<String> kept = new HashSet<>(result.getUsedDates());
            kept.removeAll(dropped);
            String key = AGENT_PREFIX + result.getUserAgent();
            if (kept.isEmpty()) {
                editor.remove(key);
            } else {
                editor.putStringSet(key, kept);
            }
        }
        editor.commit();
    }
}
