/*
 * Holds a step whose four detail values count only when the enable value is the string "1". When
 * the flag is anything else, the JSON constructor skips the detail keys and getJsonObjectData
 * writes just the title and the flag. The Parcel path ignores the flag and always carries all five
 * strings after the base data, in one fixed order.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.utils.Constants;

public class PopBuildingStep4 extends PopBase {
    /**
     * Compared with "1" by equals, so only exactly "1" enables the details; "0", "true" or " 1" do
     * not. It must be non-null before getJsonObjectData runs, since equals is called on it there.
     */
    private String mEnable;
    private String mThangCap;
    private String mCapDayTrenThang;
    private String mLoCapNhapDai;
    private String mOngNgoi;

    public PopBuildingStep4() {
    }

    /**
     * Any other enable value, including "0", skips the detail keys and leaves those fields null. A
     * missing detail key leaves only its own field null.
     */
    public PopBuildingStep4(JSONObject object) {
        super(object);
        try {
            // getString throws if "enable" is absent, and the catch then leaves this field and
            // every detail field null.
            mEnable = object.getString("enable");
            if (mEnable.equals("1")) {
                mThangCap = object.has("thangCap") ? object.getString("thangCap") : null;
                mCapDayTrenThang = object.has("capDayTrenThang") ? object.getString("capDayTrenThang") : null;
                mLoCapNhapDai = object.has("loCapNhapDai") ? object.getString("loCapNhapDai") : null;
                mOngNgoi = object.has("ongNgoi") ? object.getString("ongNgoi") : null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEnable() {
        return mEnable;
    }

    public void setEnable(String enable) {
        mEnable = enable;
    }

    public String getThangCap() {
        return mThangCap;
    }

    public void setThangCap(String thangCap) {
        mThangCap = thangCap;
    }

    public String getCapDayTrenThang() {
        return mCapDayTrenThang;
    }

    public void setCapDayTrenThang(String capDayTrenThang) {
        mCapDayTrenThang = capDayTrenThang;
    }

    public String getLoCapNhapDai() {
        return mLoCapNhapDai;
    }

    public void setLoCapNhapDai(String loCapNhapDai) {
        mLoCapNhapDai = loCapNhapDai;
    }

    public String getOngNgoi() {
        return mOngNgoi;
    }

    public void setOngNgoi(String ongNgoi) {
        mOngNgoi = ongNgoi;
    }


    @Override
    public JSONObject getJsonObjectData(boolean isUpload) {
        // Starts from an empty JSONObject instead of the base class's output. The only base values
        // written are the title and, when enabled, the note and the images.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", mTitle);
            jsonObject.put("enable", mEnable);
            if (mEnable.equals("1")) {
                jsonObject.put("thangCap", mThangCap);
                jsonObject.put("capDayTrenThang", mCapDayTrenThang);
                jsonObject.put("loCapNhapDai", mLoCapNhapDai);
                jsonObject.put("ongNgoi", mOngNgoi);
                jsonObject.put("ghiChu", mGhiChu);
                // isUpload is used only by this image conversion; every other key is written the
                // same way either way.
                jsonObject.put("hinhAnh", Constants.getJsonArrayImage(mArrayImage, isUpload));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five strings are written whether or not enable is "1", in the order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mEnable);
        dest.writeString(this.mThangCap);
        dest.writeString(this.mCapDayTrenThang);
        dest.writeString(this.mLoCapNhapDai);
        dest.writeString(this.mOngNgoi);
    }

    protected PopBuildingStep4(Parcel in) {
        super(in);
        this.mEnable = in.readString();
        this.mThangCap = in.readString();
        this.mCapDayTrenThang = in.readString();
        this.mLoCapNhapDai = in.readString();
        this.mOngNgoi = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PopBuildingStep4> CREATOR = new Parcelable.Creator<PopBuildingStep4>() {
        @Override
        public PopBuildingStep4 createFromParcel(Parcel source) {
            return new PopBuildingStep4(source);
        }

        @Override
        public PopBuildingStep4[] newArray(int size) {
            return new PopBuildingStep4[size];
        }
    };
}
