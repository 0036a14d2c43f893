/*
 * Declares Realm getter and setter pairs for a record that ties a username and checklist ID to a
 * control model and a data value, both stored as Strings.
 */
package io.realm;

public interface RealmPeripheralControlRealmProxyInterface {
    public String realmGet$username();
    public String realmGet$checkListID();
    /**
     * timeLine is a long like id, unlike the text fields.
     */
    public long realmGet$timeLine();
    public String realmGet$mPeripheralControlModel();
    public long realmGet$id();
    public String realmGet$data();
    public void realmSet$username(String value);
    public void realmSet$checkListID(String value);
    public void realmSet$timeLine(long value);
    public void realmSet$mPeripheralControlModel(String value);
    public void realmSet$id(long value);
    public void realmSet$data(String value);
}
