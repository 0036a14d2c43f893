/*
 * Realm record that stores one checklist entry keyed by checkListID, with a POPMaintainModel kept
 * as a Gson JSON string rather than as a linked Realm object.
 */
package v2.rad.inf.mobimap.model.popModel;

import com.google.gson.Gson;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class RealmPop extends RealmObject {
    /**
     * Realm treats this as the record's unique key, so two records cannot share a checkListID.
     */
    @PrimaryKey
    private String checkListID;
    private String typePop;
    private String data;
    private String mPOPMaintainModel;
    private long createData;
    private String username;

    public RealmPop() {
    }

    public String getCheckListID() {
        return checkListID;
    }

    public void setCheckListID(String checkListID) {
        this.checkListID = checkListID;
    }

    public String getTypePop() {
        return typePop;
    }

    public void setTypePop(String typePop) {
        this.typePop = typePop;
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


    public POPMaintainModel getPOPMaintainModel() {

        // An empty string, which the setter stores for a null model, maps back to null.
        if (mPOPMaintainModel.isEmpty()) {
            return null;
        } else {
            Gson gson = UtilHelper.getGson();
            // Each call parses the string anew, so changes made to the returned model are not kept
            // until it is passed back to the setter.
            return gson.fromJson(mPOPMaintainModel, POPMaintainModel.class);
        }
    }

    public void setPOPMaintainModel(POPMaintainModel POPMaintainModel) {
        if (POPMaintainModel != null) {
            Gson gson = UtilHelper.getGson();
            mPOPMaintainModel = gson.toJson(POPMaintainModel);
        } else {
            mPOPMaintainModel = "";
        }
    }
}
