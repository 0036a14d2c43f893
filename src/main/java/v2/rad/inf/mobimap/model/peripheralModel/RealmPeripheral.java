/*
 * Holds one Realm-persisted record tied to a checklist ID and a user. Its
 * PeripheralMaintenanceModel is kept as JSON text in a plain string column, and the typed getter
 * and setter convert it through the shared Gson from UtilHelper on every call.
 */
package v2.rad.inf.mobimap.model.peripheralModel;

import com.google.gson.Gson;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

import v2.rad.inf.mobimap.utils.UtilHelper;

public class RealmPeripheral extends RealmObject {
    @PrimaryKey
    private long id;
    private String checkListID;
    private String mPeripheralMaintenanceModel;
    private String data;
    private long createData;
    private String username;

    public RealmPeripheral() {
        // Each new instance draws a random UUID and keeps its upper 64 bits as the primary key, so
        // callers never supply an id.
        this.id = UUID.randomUUID().getMostSignificantBits();
    }

    public String getCheckListID() {
        return checkListID;
    }

    public void setCheckListID(String checkListID) {
        this.checkListID = checkListID;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getCreateData() {
        return createData;
    }

    public void setCreateData(long createData) {
        this.createData = createData;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns a freshly parsed object on every call, so edits to it are not stored until it is
     * passed back to the setter.
     */
    public PeripheralMaintenanceModel getPeripheralMaintenanceModel() {
        if (mPeripheralMaintenanceModel == null || mPeripheralMaintenanceModel.isEmpty()) {
            return null;
        } else {
            Gson gson = UtilHelper.getGson();
            return gson.fromJson(mPeripheralMaintenanceModel, PeripheralMaintenanceModel.class);
        }
    }

    public void setPeripheralMaintenanceModel(PeripheralMaintenanceModel peripheralMaintenanceModel) {
        if (peripheralMaintenanceModel != null) {
            Gson gson = UtilHelper.getGson();
            this.mPeripheralMaintenanceModel = gson.toJson(peripheralMaintenanceModel);
        } else {
            // Null is stored as an empty string, which the getter turns back into null.
            this.mPeripheralMaintenanceModel = "";
        }
    }
}
