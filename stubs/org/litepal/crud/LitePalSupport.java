// Stand-in for org.litepal.crud.LitePalSupport (LitePal, an ORM not served here): the base of
// every stored model. save() inserts a new row, or writes all fields over the object's row once
// it has one; delete() removes that row. Rows live in LitePalStore's SQLite tables.
package org.litepal.crud;

public class LitePalSupport {
    /** The row id; 0 until the object is saved or read from the store. */
    long baseObjId;

    public boolean save() {
        if (baseObjId > 0 && LitePalStore.update(this, baseObjId) > 0) {
            return true;
        }
        long id = LitePalStore.insert(this);
        if (id > 0) {
            baseObjId = id;
            return true;
        }
        return false;
    }

    /** Deletes this object's row; returns the rows deleted (0 if it was never saved). */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePalStore.delete(getClass(), new String[]{"id = ?", String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
