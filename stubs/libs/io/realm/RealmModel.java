/*
 * Stand-in for Realm's marker interface of stored classes (see io.realm.Realm).
 */
package io.realm;

public interface RealmModel {
}
