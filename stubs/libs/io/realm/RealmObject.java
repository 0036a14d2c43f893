/*
 * Stand-in for Realm's base class of stored objects (see io.realm.Realm).
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm realm;

    /** Removes this object from the store; needs a write transaction. */
    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalStateException("Object not managed by Realm, so it cannot be removed.");
        realm.remove(this);
    }

    /** An object not yet stored is valid; a stored one stays valid until it is deleted. */
    public final boolean isValid() {
        return realm == null || realm.contains(this);
    }

    public final boolean isManaged() {
        return realm != null;
    }
}
