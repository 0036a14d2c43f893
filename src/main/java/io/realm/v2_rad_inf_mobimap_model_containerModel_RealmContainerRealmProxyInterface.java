/*
 * Declares Realm accessor pairs for a container record, with username, checklist ID, maintenance
 * model and data held as Strings plus a long createData.
 */
package io.realm;

public interface v2_rad_inf_mobimap_model_containerModel_RealmContainerRealmProxyInterface {
    /**
     * No id accessor is declared, matching the POP record's layout.
     */
    public String realmGet$username();
    public String realmGet$checkListID();
    public long realmGet$createData();
    public String realmGet$mContainerMaintenanceModel();
    public String realmGet$data();
    public void realmSet$username(String value);
    public void realmSet$checkListID(String value);
    public void realmSet$createData(long value);
    public void realmSet$mContainerMaintenanceModel(String value);
    public void realmSet$data(String value);
}
