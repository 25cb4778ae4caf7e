package listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Counts quick successive clicks on a view. Each counted click is reported to onItemClick with its
 * number in the run (1, 2, ...); the n-th click of a run fires onTriggerClick and starts a new run.
 * A click more than MAX_GAP_MS after the previous one starts the count again at 1.
 */
public abstract class ItemClickListener implements View.OnClickListener {

    private static final long MAX_GAP_MS = 1000;

    private final int triggerCount;
    private int count;
    private long lastClickTime;

    public ItemClickListener(int triggerCount) {
        this.triggerCount = triggerCount;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (count > 0 && now - lastClickTime > MAX_GAP_MS) {
            count = 0;
        }
        lastClickTime = now;
        count++;
        onItemClick(v, count);
        if (count >= triggerCount) {
            count = 0;
            onTriggerClick(v);
        }
    }

    public abstract void onItemClick(View view, int position);

    public abstract void onTriggerClick(View view);
}
