/*
 * Gives a read-only view of the given list: get and size read from it, while AbstractList rejects
 * set, add and remove.
 */
package report;

import java.util.AbstractList;
import java.util.List;

/** Crashlytics' ImmutableList: a list that cannot be changed. */
public final class ReadOnlyList extends AbstractList<Object> {
    private final List<Object> items;

    public ReadOnlyList(List<Object> items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
