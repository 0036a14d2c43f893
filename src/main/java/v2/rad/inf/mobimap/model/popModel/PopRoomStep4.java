/*
 * Adds five string values for one room step to the PopBase state, and maps them to and from a
 * JSONObject and a Parcel, base part first via super in each direction. Two fields are stored
 * under keys unlike their names: mNhietDoMayLanh as nhietDoSetChoMayLanh and mFilter as
 * luoiLocBuiPop. mMayLanhSL and mMayLanhTT use mayLanhSL and mayLanhTT, the same keys PopRoomStep3
 * uses.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopRoomStep4 extends PopBase {

    private String mMayLanhSL;
    private String mMayLanhTT;
    private String mNhietDoMayLanh;
    private String mQuat;
    private String mFilter;

    public PopRoomStep4() { }

    /**
     * A missing key leaves that field null; the other fields are still read.
     */
    public PopRoomStep4(JSONObject jsonObject) {
        super(jsonObject);
        // has() guards every getString so a missing key leaves only that field null. One try spans
        // all five reads, so an exception would also skip the fields after it.
        try {
            mMayLanhSL = jsonObject.has("mayLanhSL") ? jsonObject.getString("mayLanhSL") : null;
            mMayLanhTT = jsonObject.has("mayLanhTT") ? jsonObject.getString("mayLanhTT") : null;
            mNhietDoMayLanh = jsonObject.has("nhietDoSetChoMayLanh") ? jsonObject.getString("nhietDoSetChoMayLanh") : null;
            mQuat = jsonObject.has("quat") ? jsonObject.getString("quat") : null;
            mFilter = jsonObject.has("luoiLocBuiPop") ? jsonObject.getString("luoiLocBuiPop") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMayLanhSL() {
        return mMayLanhSL;
    }

    public void setMayLanhSL(String mayLanhSL) {
        mMayLanhSL = mayLanhSL;
    }

    public String getMayLanhTT() {
        return mMayLanhTT;
    }

    public void setMayLanhTT(String mayLanhTT) {
        mMayLanhTT = mayLanhTT;
    }

    public String getNhietDoMayLanh() {
        return mNhietDoMayLanh;
    }

    public void setNhietDoMayLanh(String nhietDoMayLanh) {
        mNhietDoMayLanh = nhietDoMayLanh;
    }

    public String getQuat() {
        return mQuat;
    }

    public void setQuat(String quat) {
        mQuat = quat;
    }

    public String getFilter() {
        return mFilter;
    }

    public void setFilter(String filter) {
        mFilter = filter;
    }

    /**
     * allData only reaches the base. A field left null, such as mQuat, is removed by put instead
     * of being written as null, so the JSON constructor reads it back as null.
     */
    @Override
    public JSONObject getJsonObjectData(boolean allData) {
        JSONObject jsonObject = super.getJsonObjectData(allData);
        try {
            jsonObject.put("mayLanhSL", mMayLanhSL);
            jsonObject.put("mayLanhTT", mMayLanhTT);
            jsonObject.put("nhietDoSetChoMayLanh", mNhietDoMayLanh);
            jsonObject.put("quat", mQuat);
            jsonObject.put("luoiLocBuiPop", mFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base part, the five strings go out in this order, and the Parcel constructor
        // reads them back in the same order with nothing else to match them by.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mMayLanhSL);
        dest.writeString(this.mMayLanhTT);
        dest.writeString(this.mNhietDoMayLanh);
        dest.writeString(this.mQuat);
        dest.writeString(this.mFilter);
    }

    /**
     * Must stay in step with writeToParcel: reading mQuat before mNhietDoMayLanh would swap the
     * two values silently.
     */
    protected PopRoomStep4(Parcel in) {
        super(in);
        this.mMayLanhSL = in.readString();
        this.mMayLanhTT = in.readString();
        this.mNhietDoMayLanh = in.readString();
        this.mQuat = in.readString();
        this.mFilter = in.readString();
    }

    /**
     * Its position in the class does not matter; Android looks it up by the name CREATOR and
     * builds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PopRoomStep4> CREATOR = new Parcelable.Creator<PopRoomStep4>() {
        @Override
        public PopRoomStep4 createFromParcel(Parcel source) {
            return new PopRoomStep4(source);
        }

        @Override
        public PopRoomStep4[] newArray(int size) {
            return new PopRoomStep4[size];
        }
    };
}
