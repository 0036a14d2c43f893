/*
 * Marks a checklist step that adds no fields of its own: each constructor and override simply
 * delegates to PopBase, so its JSON and parcel content is exactly the base class's, and its own
 * CREATOR lets Android rebuild it as this type.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PopTuDauNhayStep3 extends PopBase {

    public PopTuDauNhayStep3() {
    }


    public PopTuDauNhayStep3(JSONObject jsonObject) {
        super(jsonObject);
    }

    protected PopTuDauNhayStep3(Parcel in) {
        super(in);
    }

    @Override
    public JSONObject getJsonObjectData(boolean needGPsLocation) {
        return super.getJsonObjectData(needGPsLocation);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returning this type, not PopBase, keeps the step's class after unparceling.
     */
    public static final Parcelable.Creator<PopTuDauNhayStep3> CREATOR = new Parcelable.Creator<PopTuDauNhayStep3>() {
        @Override
        public PopTuDauNhayStep3 createFromParcel(Parcel source) {
            return new PopTuDauNhayStep3(source);
        }

        @Override
        public PopTuDauNhayStep3[] newArray(int size) {
            return new PopTuDauNhayStep3[size];
        }
    };
}
