package itemtags;

import com.gardevik.glm.mobile.app_part.R;

/**
 * Keys for View.setTag(int, Object) on list items being dragged or swiped (app.swipe.SwipeDragCallback).
 * View.setTag(int, ...) only takes app resource ids, so these are ids defined in res/values/ids.xml.
 */
public final class ViewTagKeys {
    public static final int DRAG_TAG = R.id.drag_tag;
    public static final int SWIPE_TAG = R.id.swipe_tag;

    private ViewTagKeys() {
    }
}
