/*
 * Adds no fields or keys of its own: JSON reading, JSON writing and parcelling all pass straight
 * to PopBase, so its data is exactly the base data.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PopBuildingStep6 extends PopBase {
    public PopBuildingStep6() {
    }

    public PopBuildingStep6(JSONObject object) {
        super(object);
    }

    @Override
    public JSONObject getJsonObjectData(boolean isUpload) {
        return super.getJsonObjectData(isUpload);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected PopBuildingStep6(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel runs this class's Parcel constructor, so an unparcelled object has the type
     * PopBuildingStep6.
     */
    public static final Parcelable.Creator<PopBuildingStep6> CREATOR = new Parcelable.Creator<PopBuildingStep6>() {
        @Override
        public PopBuildingStep6 createFromParcel(Parcel source) {
            return new PopBuildingStep6(source);
        }

        @Override
        public PopBuildingStep6[] newArray(int size) {
            return new PopBuildingStep6[size];
        }
    };

}
