/*
 * Gson model of a nearby-objects response, holding two counts, a list of short object models and a
 * temporary ID. CleanData zeroes both counts and empties the list through getObject, so one
 * instance can be reused between searches.
 */
package v2.rad.inf.mobimap.import_object.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.model.ObjectShortModel;

public class ObjectNearByRadiusModel {
    @SerializedName(value = "slport")
    public int portcontrong;

    @SerializedName(value = "sltapdiem")
    public int tapdiemhienhuu;

    @SerializedName(value = "listObj")
    private List<ObjectShortModel> object;

    // Transient, so Gson ignores it even though it shares the "listObj" key
    @SerializedName(value = "listObj")
    public transient String radius;

    @SerializedName(value = "tempId")
    public String tempId;

    public int getTapdiemhienhuu() {
        return tapdiemhienhuu;
    }
    public int getPortcontrong() {
        return portcontrong;
    }

    /**
     * Creates the list on first use, because Gson leaves it null when the key is absent, so
     * callers always get a list.
     */
    public List<ObjectShortModel> getObject() {
        if(object == null){
            object = new ArrayList<>();
        }
        return object;
    }

    public void CleanData(){
        this.tapdiemhienhuu = 0;
        this.portcontrong = 0;
        this.getObject().clear();
    }
}
