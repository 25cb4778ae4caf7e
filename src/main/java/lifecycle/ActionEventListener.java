package lifecycle;

/**
 * Resume and pause of a part that follows its owner's life cycle.
 */
public interface ActionEventListener {

    void onResume();

    void onPause();
}
