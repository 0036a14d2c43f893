package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

/**
 * <b> Model request xóa cột điện </b>
 */

public class DeleteEPoleRequest {
    /**
     * <b> id của object </b>
     */
    @SerializedName("objectId")
    public String ObjectID;

    /**
     * Gson sends the value under the JSON key "objectId", whatever the Java field is called.
     */
    public DeleteEPoleRequest(String objectID) {
        ObjectID = objectID;
    }
}
