/*
 * Keeps an insertion-ordered list of Activity instances behind a lazily created singleton. Callers
 * add and remove activities, read the most recently added one, or finish them all, optionally
 * ending the process. The list is a plain LinkedList with no locking.
 */
package activitystack;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack
{
    private List<Activity> activities = new LinkedList<>();
    /**
     * Holder idiom: the instance is built only when getInstance first touches SingletonHolder, and
     * the JVM initializes that class exactly once.
     */
    private static class SingletonHolder {
        private static final ActivityStack instance = new ActivityStack();
    }

    private ActivityStack() {
    }
    public static ActivityStack getInstance() {
        return ActivityStack.SingletonHolder.instance;

    }
    /**
     * Duplicates are kept, so adding the same activity twice leaves two entries.
     */
    public void addActivity(Activity activity ){
        activities.add(activity);
    }

    public void finishAll(boolean killProcess) {
        try {
            if(killProcess){
                if(activities!=null) {
                    for (int i = 0; i < activities.size(); i++) {
                        // With killProcess the last entry is never finished; reaching index size-1
                        // kills the process. With three entries, indices 0 and 1 are finished and
                        // the process is killed at 2. An empty list kills nothing, and a single
                        // entry kills the process at once.
                        if(i==activities.size()-1){
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }else {
                            final Activity activity = activities.get(i);
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    }
                }
            }else {
                for (final Activity activity : activities) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last element is the most recently added activity; an empty list gives null.
     */
    public Activity getTopActivity() {
        int startIndex = activities.size();
        if (activities != null && activities.size() > 0) {
            return activities.get(startIndex - 1);
        } else {
            return null;
        }
    }

    public void removeActivity(Activity activity) {
        // List.remove drops only the first matching entry, so a duplicate added twice needs two
        // calls.
        if(activities.contains(activity)){
            activities.remove(activity);
        }
    }
}
