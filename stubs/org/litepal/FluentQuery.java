// Stand-in for org.litepal.FluentQuery (LitePal, an ORM not served here): a query built by
// chaining where / order / limit / offset and run by find, findFirst or count.
package org.litepal;

import org.litepal.crud.LitePalStore;

import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;
    private int limit = -1;
    private int offset;

    FluentQuery() {
    }

    /** conditions[0] is the where clause with ? marks; the rest are its arguments, in order. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalStore.find(modelClass, conditions, orderBy, limit, offset);
    }

    /** The first matching row in the query's order (id order if none), or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = LitePalStore.find(modelClass, conditions, orderBy, 1, offset);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count(Class<?> modelClass) {
        return LitePalStore.count(modelClass, conditions);
    }
}
