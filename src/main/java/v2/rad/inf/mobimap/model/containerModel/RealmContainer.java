/*
 * Stores one Realm record keyed by checkListID. The record also holds a string payload, a long
 * value, a username and a ContainerMaintenanceModel kept as JSON text. Each public getter and
 * setter goes through a realmGet$ or realmSet$ accessor. On a plain instance the accessor simply
 * reads or writes the field, while a managed Realm proxy subclass overrides those accessors so the
 * same calls reach the database. The model is never held as an object: the setter serializes it,
 * and the getter parses the stored text again on every call.
 */
package v2.rad.inf.mobimap.model.containerModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.v2_rad_inf_mobimap_model_containerModel_RealmContainerRealmProxyInterface;

import v2.rad.inf.mobimap.utils.UtilHelper;

public class RealmContainer extends RealmObject
        implements v2_rad_inf_mobimap_model_containerModel_RealmContainerRealmProxyInterface {
    /**
     * Realm's primary key, which is the value Realm uses to identify each stored record. Every
     * stored record needs a distinct checkListID.
     */
    @PrimaryKey
    private String checkListID;
    private String data;
    private long createData;
    private String username;
    /**
     * Holds JSON text, not an object. Use the typed getter and setter to get conversion; the
     * realmGet$ and realmSet$ pair passes the raw text through.
     */
    private String mContainerMaintenanceModel;

    /**
     * On a plain, unmanaged instance the instanceof check is false and the constructor does
     * nothing.
     */
    public RealmContainer(){
        // Managed Realm proxies need their object context before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCheckListID() {
        return realmGet$checkListID();
    }

    public void setCheckListID(String checkListID) {
        realmSet$checkListID(checkListID);
    }

    public String getData() {
        return realmGet$data();
    }

    public void setData(String data) {
        realmSet$data(data);
    }

    public long getCreateData() {
        return realmGet$createData();
    }

    public void setCreateData(long createData) {
        realmSet$createData(createData);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public ContainerMaintenanceModel getContainerMaintenanceModel() {
        // Reads through the accessor rather than the field, so a managed proxy returns the
        // database value.
        String json = realmGet$mContainerMaintenanceModel();
        // Both null text and empty text yield null, which lets the setter's null case round-trip.
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Parses a fresh model on each call. Changes made to the returned object are not stored
        // until it is passed back to the setter.
        return UtilHelper.getGson().fromJson(json, ContainerMaintenanceModel.class);
    }

    /**
     * A null model is stored as empty text, which the getter maps back to null. So calling the
     * setter with null and then the getter returns null.
     */
    public void setContainerMaintenanceModel(ContainerMaintenanceModel mContainerMaintenanceModel) {
        if (mContainerMaintenanceModel != null) {
            realmSet$mContainerMaintenanceModel(UtilHelper.getGson().toJson(mContainerMaintenanceModel));
        } else {
            realmSet$mContainerMaintenanceModel("");
        }
    }

    /**
     * These overrides implement the proxy interface. On an unmanaged object they are plain field
     * access, and the public accessors above depend on them for every read and write.
     */
    @Override
    public String realmGet$checkListID() {
        return checkListID;
    }

    @Override
    public long realmGet$createData() {
        return createData;
    }

    @Override
    public String realmGet$data() {
        return data;
    }

    @Override
    public String realmGet$mContainerMaintenanceModel() {
        return mContainerMaintenanceModel;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public void realmSet$checkListID(String checkListID) {
        this.checkListID = checkListID;
    }

    @Override
    public void realmSet$createData(long createData) {
        this.createData = createData;
    }

    @Override
    public void realmSet$data(String data) {
        this.data = data;
    }

    @Override
    public void realmSet$mContainerMaintenanceModel(String mContainerMaintenanceModel) {
        this.mContainerMaintenanceModel = mContainerMaintenanceModel;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }
}
