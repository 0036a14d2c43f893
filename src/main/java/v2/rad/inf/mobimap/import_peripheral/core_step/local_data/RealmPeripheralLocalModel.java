/*
 * Stores a group of PeripheralDetailModel items under a caller-chosen string key, with the items
 * kept as a JSON array in child and a code, check list id and location stored beside them. The
 * setChild overloads serialize an in-memory list into child, and getChild parses it back;
 * listChild itself is not persisted.
 */
package v2.rad.inf.mobimap.import_peripheral.core_step.local_data;

import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.import_peripheral.core_step.model.PeripheralDetailModel;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

@SuppressWarnings("unchecked")
public class RealmPeripheralLocalModel extends RealmObject {

    /**
     * Unlike the detail model, this key is not generated; it comes only from setId.
     */
    @PrimaryKey
    private String id;
    private String code;
    private String checkListID;
    // Children stored as a JSON array
    private String child;
    private String location;
    @Ignore
    private List<PeripheralDetailModel> listChild;

    public RealmPeripheralLocalModel() {
        listChild = new ArrayList<>();
    }

    public String getCheckListID() {
        return checkListID;
    }

    public void setCheckListID(String code) {
        this.checkListID = code;
    }

    /**
     * Any parse exception is logged and turned into null.
     */
    public List<PeripheralDetailModel> getChild() {
        try {
            Type collectionType = new TypeToken<List<PeripheralDetailModel>>() {
            }.getType();
            return UtilHelper.getGson().fromJson(this.child, collectionType);
        } catch (Exception e) {
            LogUtil.printError(e);
            return null;
        }
    }

    public void setChild(List<PeripheralDetailModel> listChild) {
        this.listChild.clear();
        this.listChild.addAll(listChild);
        this.child = UtilHelper.getGson().toJson(this.listChild);
    }

    /**
     * Appends to listChild and reserializes it, so successive calls on one instance build up the
     * stored array.
     */
    public void setChild(PeripheralDetailModel child) {
        listChild.add(child);
        this.child = UtilHelper.getGson().toJson(this.listChild);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChild(String child) {
        this.child = child;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the in-memory list, which is filled only by setChild or setListChild on this
     * instance and does not reflect child loaded from Realm.
     */
    public List<PeripheralDetailModel> getListChild() {
        return listChild;
    }

    /**
     * Replaces the in-memory list without touching child, so the stored JSON changes only on the
     * next setChild call that takes an item or a list.
     */
    public void setListChild(List<PeripheralDetailModel> listChild) {
        this.listChild = listChild;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
