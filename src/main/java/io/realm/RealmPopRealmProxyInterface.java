package io.realm;

public interface RealmPopRealmProxyInterface {
    /**
     * Unlike most records here, this one declares no id pair, and createData is its only long
     * field.
     */
    public String realmGet$username();
    public String realmGet$checkListID();
    public long realmGet$createData();
    public String realmGet$mPOPMaintainModel();
    public String realmGet$data();
    public String realmGet$typePop();
    /**
     * Each setter pairs with a getter above, for six fields in all.
     */
    public void realmSet$username(String value);
    public void realmSet$checkListID(String value);
    public void realmSet$createData(long value);
    public void realmSet$mPOPMaintainModel(String value);
    public void realmSet$data(String value);
    public void realmSet$typePop(String value);
}
