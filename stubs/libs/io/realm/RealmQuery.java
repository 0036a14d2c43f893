/*
 * Stand-in for Realm's queries (see io.realm.Realm): field conditions joined by "and", run over
 * the stored objects of one class.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> equal(String field, Object value) {
        // An unknown field name fails only when the query runs over a stored object, and never if
        // none of the class is stored, whereas Realm throws at equalTo.
        conditions.add(object -> Realm.equal(Realm.read(object, field), value));
        return this;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return equal(field, value);
    }

    /** A substring match, as Realm's contains(). */
    public RealmQuery<E> contains(String field, String value) {
        conditions.add(object -> {
            Object v = Realm.read(object, field);
            return v != null && value != null && v.toString().contains(value);
        });
        return this;
    }

    /** Live results: they follow the store as it changes. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    List<E> run() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : realm.all(clazz)) {
            boolean match = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(object)) {
                    match = false;
                    break;
                }
            }
            if (match) {
                object.realm = realm; // a found object belongs to the Realm that queried it
                found.add(clazz.cast(object));
            }
        }
        return found;
    }

    Realm getRealm() {
        return realm;
    }
}
