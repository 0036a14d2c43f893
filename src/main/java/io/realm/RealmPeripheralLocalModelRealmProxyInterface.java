/*
 * Declares Realm accessor pairs for the five String fields of a local record.
 */
package io.realm;

public interface RealmPeripheralLocalModelRealmProxyInterface {
    /**
     * Here id is a String rather than a long as in the other records, so callers pass text.
     */
    public String realmGet$id();
    public String realmGet$checkListID();
    public String realmGet$location();
    public String realmGet$child();
    public String realmGet$code();
    public void realmSet$id(String value);
    public void realmSet$checkListID(String value);
    public void realmSet$location(String value);
    public void realmSet$child(String value);
    public void realmSet$code(String value);
}
