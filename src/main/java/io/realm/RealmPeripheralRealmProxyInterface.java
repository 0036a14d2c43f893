/*
 * Declares Realm accessor pairs for a record linking a username and checklist ID to a maintenance
 * model string and a data string. It also holds a long id and a long createData value.
 */
package io.realm;

public interface RealmPeripheralRealmProxyInterface {
    public String realmGet$username();
    public String realmGet$checkListID();
    public long realmGet$createData();
    public String realmGet$mPeripheralMaintenanceModel();
    public long realmGet$id();
    public String realmGet$data();
    public void realmSet$username(String value);
    public void realmSet$checkListID(String value);
    public void realmSet$createData(long value);
    public void realmSet$mPeripheralMaintenanceModel(String value);
    public void realmSet$id(long value);
    public void realmSet$data(String value);
}
