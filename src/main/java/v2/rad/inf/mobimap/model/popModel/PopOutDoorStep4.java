/*
 * Carries four optional text values between a JSONObject, an Android Parcel and getters and
 * setters. Three of them use JSON keys that differ from their field names. The JSON constructor
 * and getJsonObjectData share those keys, and both let PopBase handle its fields first. The Parcel
 * constructor and writeToParcel start with the base too, then keep the same order for the four
 * fields.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOutDoorStep4 extends PopBase {

    private String mMayLanh;

    private String mQuatHutSL;

    private String mQuatHutTT;

    private String mFilter;

    /**
     * All four fields stay null until setters run.
     */
    public PopOutDoorStep4() {
    }

    /**
     * A missing key leaves only its own field null; the reads after it still run. The keys are
     * "quatSL", "quatTT" and "luoiLocBui" for mQuatHutSL, mQuatHutTT and mFilter.
     */
    public PopOutDoorStep4(JSONObject json) {
        super(json);
        try {
            // getString turns a non-string value such as a number into its text form.
            this.mMayLanh = json.has("mayLanh") ? json.getString("mayLanh") : null;
            this.mQuatHutSL = json.has("quatSL") ? json.getString("quatSL") : null;
            this.mQuatHutTT = json.has("quatTT") ? json.getString("quatTT") : null;
            this.mFilter = json.has("luoiLocBui") ? json.getString("luoiLocBui") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must match writeToParcel field for field, in order, after super(in) has read the base part.
     */
    protected PopOutDoorStep4(Parcel in) {
        super(in);
        mMayLanh = in.readString();
        mQuatHutSL = in.readString();
        mQuatHutTT = in.readString();
        mFilter = in.readString();
    }

    public String getMayLanh() {
        return mMayLanh;
    }

    public void setMayLanh(String mayLanh) {
        this.mMayLanh = mayLanh;
    }

    public String getQuatHutSL() {
        return mQuatHutSL;
    }

    public void setQuatHutSL(String quatHutSL) {
        this.mQuatHutSL = quatHutSL;
    }

    public String getQuatHutTT() {
        return mQuatHutTT;
    }

    public void setQuatHutTT(String quatHutTT) {
        this.mQuatHutTT = quatHutTT;
    }

    public String getFilter() {
        return mFilter;
    }

    public void setFilter(String filter) {
        this.mFilter = filter;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isSetValue) {
        JSONObject tmp = super.getJsonObjectData(isSetValue);
        try {
            // A null field is dropped by put, not written as null, so the JSON constructor gets
            // null back for it.
            tmp.put("mayLanh", this.mMayLanh);
            tmp.put("quatSL", this.mQuatHutSL);
            tmp.put("quatTT", this.mQuatHutTT);
            tmp.put("luoiLocBui", this.mFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base goes first, matching the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mMayLanh);
        dest.writeString(this.mQuatHutSL);
        dest.writeString(this.mQuatHutTT);
        dest.writeString(this.mFilter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its name CREATOR and uses it to rebuild an instance through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PopOutDoorStep4> CREATOR = new Parcelable.Creator<PopOutDoorStep4>() {
        @Override
        public PopOutDoorStep4 createFromParcel(Parcel in) {
            return new PopOutDoorStep4(in);
        }

        @Override
        public PopOutDoorStep4[] newArray(int size) {
            return new PopOutDoorStep4[size];
        }
    };

}
