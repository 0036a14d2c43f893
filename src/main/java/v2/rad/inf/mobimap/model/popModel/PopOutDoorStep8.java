/*
 * Adds no fields to PopBase. Every override passes straight through to the parent, so this class's
 * JSON and parcel content is exactly PopBase's.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;

import org.json.JSONObject;

public class PopOutDoorStep8 extends PopBase {

    /**
     * Relies on PopBase's no-arg constructor for all state.
     */
    public PopOutDoorStep8(){

    }
    public PopOutDoorStep8(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public JSONObject getJsonObjectData(boolean imageToBase64) {
        return super.getJsonObjectData(imageToBase64);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected PopOutDoorStep8(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This class still needs a CREATOR of its own so that unparceling returns a PopOutDoorStep8.
     */
    public static final Creator<PopOutDoorStep8> CREATOR = new Creator<PopOutDoorStep8>() {
        @Override
        public PopOutDoorStep8 createFromParcel(Parcel in) {
            return new PopOutDoorStep8(in);
        }

        @Override
        public PopOutDoorStep8[] newArray(int size) {
            return new PopOutDoorStep8[size];
        }
    };
}
