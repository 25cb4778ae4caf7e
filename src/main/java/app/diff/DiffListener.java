/*
 * Callback receiving an old and a new list of one element type.
 */
package app.diff;

import java.util.List;

public interface DiffListener<T> {

    void onChanged(List<T> oldList, List<T> newList);

}
