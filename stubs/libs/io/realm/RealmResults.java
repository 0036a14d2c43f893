/*
 * Stand-in for Realm's live query results (see io.realm.Realm): each read runs the query again.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        // The query runs again on each call, so results follow the store at once, whereas Realm
        // updates them only between looper events.
        return query.run().get(index);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    public E first() {
        List<E> found = query.run();
        if (found.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return found.get(0);
    }

    public E last() {
        List<E> found = query.run();
        if (found.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return found.get(found.size() - 1);
    }

    /** Deletes every matching object; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        List<E> found = query.run();
        for (E object : found) object.deleteFromRealm();
        return !found.isEmpty();
    }

    public boolean isValid() {
        return !query.getRealm().isClosed();
    }
}
