/*
 * Stand-in for Realm's generated proxy type (see io.realm.Realm). The in-memory store keeps the
 * app's own objects, so no object is ever a proxy.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
