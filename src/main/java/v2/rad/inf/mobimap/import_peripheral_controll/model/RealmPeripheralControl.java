/*
 * Persists one checklist entry in a Realm database, keyed by a random long id, with a checklist
 * id, a data string, a timeline value, a username and a model stored as a JSON string.
 * setPeripheralControlModel serializes the model with the Gson instance from UtilHelper.
 * getPeripheralControlModel parses that string back into a new PeripheralControlModel on each
 * call.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

import v2.rad.inf.mobimap.utils.UtilHelper;

public class RealmPeripheralControl extends RealmObject {

    private String checkListID;

    private String data;

    private long timeLine;

    private String username;

    @PrimaryKey
    private long id;

    public RealmPeripheralControl(){
        // The id is the high 64 bits of a random UUID, set when the object is constructed.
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

    public long getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(long timeLine) {
        this.timeLine = timeLine;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public PeripheralControlModel getPeripheralControlModel() {
        return (mPeripheralControlModel == null || mPeripheralControlModel.isEmpty()) ? null : UtilHelper.getGson().fromJson(mPeripheralControlModel, PeripheralControlModel.class);
    }

    public void setPeripheralControlModel(PeripheralControlModel model) {
        if(model != null) {
            mPeripheralControlModel = UtilHelper.getGson().toJson(model);
        } else {
            // Storing an empty string for a null model makes the getter return null again, since
            // it treats null and empty strings alike.
            mPeripheralControlModel = "";
        }

    }

    ///////////////// JUST FOR REALM //////////////////////
    private String mPeripheralControlModel;
}
