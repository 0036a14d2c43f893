/*
 * Declares Realm accessor pairs for the seven fields of a detail record. Every field is a String
 * except id, which is a long.
 */
package io.realm;

public interface RealmPeripheralDetailModelRealmProxyInterface {
    public String realmGet$username();
    public String realmGet$checkListID();
    public String realmGet$type();
    public String realmGet$mPeripheralMaintenanceModel();
    public String realmGet$child();
    public long realmGet$id();
    /**
     * typePeripheral is a separate field from type, so each one is read and set on its own.
     */
    public String realmGet$typePeripheral();
    public void realmSet$username(String value);
    public void realmSet$checkListID(String value);
    public void realmSet$type(String value);
    public void realmSet$mPeripheralMaintenanceModel(String value);
    public void realmSet$child(String value);
    public void realmSet$id(long value);
    public void realmSet$typePeripheral(String value);
}
