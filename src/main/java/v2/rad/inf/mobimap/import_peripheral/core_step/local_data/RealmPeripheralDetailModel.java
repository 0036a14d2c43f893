/*
 * Keeps one checklist record for a user as a Realm row, with its child items and its maintenance
 * model held as JSON strings written and read through UtilHelper's Gson. The setChild overloads
 * build or replace the child array from an in-memory list, and the getChild variants parse the
 * stored array back into a list of the requested element type. A record gets a random primary key
 * when it is constructed and is then filled in by RealmPeripheralHelper before being copied into
 * Realm.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.local_data;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralObjectDetailModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

@SuppressWarnings("unchecked")
public class RealmPeripheralDetailModel<T extends PeripheralDetailModel> extends RealmObject {

    /**
     * Set in the constructor from the upper 64 bits of a random UUID; there is no setter.
     */
    @PrimaryKey
    private long id;
    private String checkListID;
    private String typePeripheral;
    private String type;
    private String username;
    // Children stored as a JSON array
    private String child;
    // PeripheralMaintenanceModel stored as JSON, empty when not set
    private String mPeripheralMaintenanceModel;
    /**
     * Not persisted; it starts empty in every instance and is never filled from child, so it holds
     * only items added through setChild on this instance.
     */
    @Ignore
    private List<T> listChild;

    public RealmPeripheralDetailModel() {
        listChild = new ArrayList<>();
        id = UUID.randomUUID().getMostSignificantBits();
    }

    public void setTypePeripheral(String typePeripheral){
        this.typePeripheral = typePeripheral;
    }

    public String getCheckListID() {
        return checkListID;
    }

    public long getId() {
        return id;
    }

    public void setCheckListID(String code) {
        this.checkListID = code;
    }

    /**
     * Parses child with a TypeToken built over the type variable T; any exception is logged and
     * turns into null.
     */
    public List<T> getChild() {
        try {
            Type collectionType = new TypeToken<List<T>>() {
            }.getType();
            return UtilHelper.getGson().fromJson(this.child, collectionType);
        } catch (Exception e) {
            LogUtil.printError(e);
            return null;
        }
    }

    public List<PeripheralDetailModel> getChildPeripheralDetailModel() {
        try {
            Type collectionType = new TypeToken<List<PeripheralDetailModel>>() {
            }.getType();
            return UtilHelper.getGson().fromJson(this.child, collectionType);
        } catch (Exception e) {
            LogUtil.printError(e);
            return null;
        }
    }

    /**
     * Parses child into the same element type as getChildObject; callers that append to the result
     * must allow for null, which comes back when parsing throws.
     */
    public List<PeripheralObjectDetailModel> getChildTypeCableOrTunnel() {
        try {
            Type collectionType = new TypeToken<List<PeripheralObjectDetailModel>>() {
            }.getType();
            return UtilHelper.getGson().fromJson(this.child, collectionType);
        } catch (Exception e) {
            LogUtil.printError(e);
            return null;
        }
    }

    public List<PeripheralObjectDetailModel> getChildObject() {
        try {
            Type collectionType = new TypeToken<List<PeripheralObjectDetailModel>>() {
            }.getType();
            return UtilHelper.getGson().fromJson(this.child, collectionType);
        } catch (Exception e) {
            LogUtil.printError(e);
            return null;
        }
    }

    /**
     * Copies the given items into listChild before serializing, so the stored array becomes
     * exactly the passed list and replaces what was there.
     */
    public void setChild(List<T> listChild) {
        this.listChild.clear();
        this.listChild.addAll(listChild);
        this.child = UtilHelper.getGson().toJson(this.listChild);
    }

    /**
     * Appends to listChild and reserializes the whole list; on a fresh instance, setChild(a)
     * stores a one-element array and a following setChild(b) stores [a, b].
     */
    public void setChild(T child) {
        listChild.add(child);
        this.child = UtilHelper.getGson().toJson(this.listChild);
    }

    /**
     * Stores the JSON as given and leaves listChild untouched.
     */
    public void setChild(String child) {
        this.child = child;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Returns null when the stored string is empty, which is what setPeripheralMaintenanceModel
     * writes for a null argument.
     */
    public PeripheralMaintenanceModel getPeripheralMaintenanceModel() {
        if (mPeripheralMaintenanceModel.isEmpty()){
            return null;
        }
        return UtilHelper.getGson().fromJson(mPeripheralMaintenanceModel, PeripheralMaintenanceModel.class);
    }

    public void setPeripheralMaintenanceModel(PeripheralMaintenanceModel peripheralMaintenanceModel) {
        if (peripheralMaintenanceModel != null) {
            this.mPeripheralMaintenanceModel = UtilHelper.getGson().toJson(peripheralMaintenanceModel);
        } else {
            this.mPeripheralMaintenanceModel = "";
        }
    }
}
