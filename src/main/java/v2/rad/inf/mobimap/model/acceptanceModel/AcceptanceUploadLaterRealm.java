/*
 * Stores an acceptance record in Realm for a later upload. The model and its image list are kept
 * as JSON strings and converted through Gson on every get and set call. Each getter therefore
 * returns a new object. Changes to that object are not stored until it is passed back through the
 * matching setter.
 */
package v2.rad.inf.mobimap.model.acceptanceModel;

import com.google.gson.reflect.TypeToken;

import fpt.inf.rad.core.model.ImageBase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import v2.rad.inf.mobimap.utils.UtilHelper;

public class AcceptanceUploadLaterRealm extends RealmObject {

    @PrimaryKey
    private long id;
    private String planCode;
    private String tdName;
    private String mAcceptanceInfrastructureModel;
    private String images;

    /**
     * Returns the upper 64 bits of a random UUID, so the id is a random long that may be negative.
     */
    public static long generateId() {
        return UUID.randomUUID().getMostSignificantBits();
    }

    /**
     * Every new instance gets a fresh random id; setId replaces it when a specific key is needed.
     */
    public AcceptanceUploadLaterRealm() {
        this.id = UUID.randomUUID().getMostSignificantBits();
    }

    public long getId() {
        return id;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getTdName() {
        return tdName;
    }

    public void setTdName(String tdName) {
        this.tdName = tdName;
    }

    public AcceptanceInfrastructureModel getAcceptanceInfrastructureModel() {
        // Returns null when no model has been stored, because the JSON field is then null.
        return UtilHelper.getGson().fromJson(mAcceptanceInfrastructureModel, AcceptanceInfrastructureModel.class);
    }

    public void setAcceptanceInfrastructureModel(AcceptanceInfrastructureModel mAcceptanceInfrastructureModel) {
        this.mAcceptanceInfrastructureModel = UtilHelper.getGson().toJson(mAcceptanceInfrastructureModel);
    }

    public ArrayList<ImageBase> getImages() {
        // The TypeToken keeps the generic element type, so Gson builds ImageBase items rather than
        // generic maps.
        Type listType = new TypeToken<List<ImageBase>>() {
        }.getType();
        return UtilHelper.getGson().fromJson(this.images, listType);
    }

    public void setImages(ArrayList<ImageBase> images) {
        Type listType = new TypeToken<List<ImageBase>>() {
        }.getType();
        this.images = UtilHelper.getGson().toJson(images, listType);
    }

    public void setId(long id) {
        this.id = id;
    }
}
