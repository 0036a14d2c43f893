/*
 * Adds no readings of its own. JSON parsing, JSON output and Parcel writing and reading are all
 * delegated to PopBase, and only describeContents and CREATOR are defined here.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PopRoomStep9 extends PopBase {

    public PopRoomStep9() {
    }

    public PopRoomStep9(JSONObject jsonData) {
        super(jsonData);
    }

    @Override
    public JSONObject getJsonObjectData(boolean isFinish) {
        return super.getJsonObjectData(isFinish);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PopRoomStep9(Parcel in) {
        super(in);
    }

    /**
     * Android needs a CREATOR on this concrete class to rebuild it from a Parcel; it reads only
     * the base data.
     */
    public static final Parcelable.Creator<PopRoomStep9> CREATOR = new Parcelable.Creator<PopRoomStep9>() {
        @Override
        public PopRoomStep9 createFromParcel(Parcel in) {
            return new PopRoomStep9(in);
        }

        @Override
        public PopRoomStep9[] newArray(int size) {
            return new PopRoomStep9[size];
        }
    };
}
