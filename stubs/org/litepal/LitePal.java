// Stand-in for org.litepal.LitePal (LitePal, an ORM not served here): the static entry points
// the app calls; queries start a FluentQuery, the rest go straight to the SQLite store.
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

public class LitePal {

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static int count(Class<?> modelClass) {
        return LitePalStore.count(modelClass, null);
    }

    /** The row with the highest id, or null when the table is empty. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = LitePalStore.find(modelClass, null, "id desc", 1, 0);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Deletes the rows matching conditions (where clause, then its arguments); all rows if none. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.delete(modelClass, conditions);
    }
}
