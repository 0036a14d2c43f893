/*
 * Holds a step with seven string values, a list of numbered strings, a note and images, all used
 * only when the enable value is "1". The JSON constructor reads the list from keys
 * thongSoDoKiemAccu1, thongSoDoKiemAccu2 and so on, and getJsonObjectData writes it back in that
 * numbered form. The JSON output starts empty, so it holds only the title, the flag and, when
 * enabled, the step's values, note and images. Parcelling ignores the flag and carries every
 * field, list included, in a fixed order.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;

public class PopBuildingStep5 extends PopBase {
    private String mEnable;
    private String mUPS;
    private String mKeAccu;
    private String mVoBinh;
    private String mCocBinh;
    private String mDayNoiBinh;
    private String mNhanAccuDaySensor;
    private String mViTriSensorNhietAccu;
    /**
     * Null until an enabled JSON read, the setter or a Parcel supplies a list.
     * getThongSoDoKiemAccu hides the null behind an empty list.
     */
    private ArrayList<String> mThongSoDoKiemAccu;

    public PopBuildingStep5() {
    }

    public PopBuildingStep5(JSONObject object) {
        super(object);
        try {
            // A missing "enable" key throws here and skips the whole block, so every field of this
            // class stays null.
            mEnable = object.getString("enable");
            if (mEnable.equals("1")) {
                mUPS = object.has("UPS") ? object.getString("UPS") : null;
                mKeAccu = object.has("keAccu") ? object.getString("keAccu") : null;
                mVoBinh = object.has("voBinh") ? object.getString("voBinh") : null;
                mCocBinh = object.has("cocBinh") ? object.getString("cocBinh") : null;
                mDayNoiBinh = object.has("dayNoiBinh") ? object.getString("dayNoiBinh") : null;
                mNhanAccuDaySensor = object.has("nhanAccuDaySensor") ? object.getString("nhanAccuDaySensor") : null;
                // This key contains "Day" where the field name does not; getJsonObjectData writes
                // the same key.
                mViTriSensorNhietAccu = object.has("viTriDaySensorNhietAccu") ? object.getString("viTriDaySensorNhietAccu") : null;
                // Numbered keys starting at 1, read until the first missing one
                ArrayList<String> list = new ArrayList<>();
                int i = 1;
                // Numbering starts at 1 to match the i + 1 used when writing. Empty values are
                // kept. Keys 1 and 3 present without 2 gives only the value of key 1.
                String key = "thongSoDoKiemAccu" + "1";
                while (object.has(key)) {
                    list.add(object.getString(key));
                    // i is the number of the next key to test. After key 1 is read, i becomes 2
                    // and the loop checks "thongSoDoKiemAccu2".
                    i++;
                    key = "thongSoDoKiemAccu" + i;
                }
                // Assigned even when no numbered key exists, so after an enabled read the field is
                // an empty list, not null.
                mThongSoDoKiemAccu = list;
                mGhiChu = object.has("ghiChu") ? object.getString("ghiChu") : null;
                // getJSONArray throws if "hinhAnh" is absent or is not an array. Because this is
                // the last statement in the try, every value read above stays in place and only
                // mArrayImage is not assigned here.
                mArrayImage = Common.parseJsonArrayImage(object.getJSONArray("hinhAnh"));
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

    public String getUPS() {
        return mUPS;
    }

    public void setUPS(String UPS) {
        mUPS = UPS;
    }

    public String getKeAccu() {
        return mKeAccu;
    }

    public void setKeAccu(String keAccu) {
        mKeAccu = keAccu;
    }

    public String getVoBinh() {
        return mVoBinh;
    }

    public void setVoBinh(String voBinh) {
        mVoBinh = voBinh;
    }

    public String getCocBinh() {
        return mCocBinh;
    }

    public void setCocBinh(String cocBinh) {
        mCocBinh = cocBinh;
    }

    public String getDayNoiBinh() {
        return mDayNoiBinh;
    }

    public void setDayNoiBinh(String dayNoiBinh) {
        mDayNoiBinh = dayNoiBinh;
    }

    public String getNhanAccuDaySensor() {
        return mNhanAccuDaySensor;
    }

    public void setNhanAccuDaySensor(String nhanAccuDaySensor) {
        mNhanAccuDaySensor = nhanAccuDaySensor;
    }

    public String getViTriSensorNhietAccu() {
        return mViTriSensorNhietAccu;
    }

    public void setViTriSensorNhietAccu(String viTriSensorNhietAccu) {
        mViTriSensorNhietAccu = viTriSensorNhietAccu;
    }

    /**
     * When the field is null, returns a new empty list without storing it, so items added to that
     * list are lost. When a list is stored, the caller gets the field itself.
     */
    public ArrayList<String> getThongSoDoKiemAccu() {
        if (mThongSoDoKiemAccu != null) {
            return mThongSoDoKiemAccu;
        }
        return new ArrayList<>();
    }

    public void setThongSoDoKiemAccu(ArrayList<String> list) {
        mThongSoDoKiemAccu = list;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isUpload) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", mTitle);
            jsonObject.put("enable", mEnable);
            if (mEnable.equals("1")) {
                jsonObject.put("UPS", mUPS);
                jsonObject.put("keAccu", mKeAccu);
                jsonObject.put("voBinh", mVoBinh);
                jsonObject.put("cocBinh", mCocBinh);
                jsonObject.put("dayNoiBinh", mDayNoiBinh);
                jsonObject.put("nhanAccuDaySensor", mNhanAccuDaySensor);
                jsonObject.put("viTriDaySensorNhietAccu", mViTriSensorNhietAccu);
                // Written back as 1-based numbered keys, the same shape the constructor reads.
                for (int i = 0; i < getThongSoDoKiemAccu().size(); i++) {
                    // The loop bound calls the getter, so a null field gives zero passes and this
                    // direct get never runs on null. A null item writes no key, which the
                    // constructor reads as the end of the list: ["a", null, "c"] comes back as
                    // ["a"].
                    jsonObject.put("thongSoDoKiemAccu" + (i + 1), mThongSoDoKiemAccu.get(i));
                }
                jsonObject.put("ghiChu", mGhiChu);
                jsonObject.put("hinhAnh", Constants.getJsonArrayImage(mArrayImage, isUpload));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mEnable);
        dest.writeString(this.mUPS);
        dest.writeString(this.mKeAccu);
        dest.writeString(this.mVoBinh);
        dest.writeString(this.mCocBinh);
        dest.writeString(this.mDayNoiBinh);
        dest.writeString(this.mNhanAccuDaySensor);
        dest.writeString(this.mViTriSensorNhietAccu);
        // writeStringList and createStringArrayList keep a null list null and an empty list empty
        // across the Parcel.
        dest.writeStringList(this.mThongSoDoKiemAccu);
    }

    protected PopBuildingStep5(Parcel in) {
        super(in);
        this.mEnable = in.readString();
        this.mUPS = in.readString();
        this.mKeAccu = in.readString();
        this.mVoBinh = in.readString();
        this.mCocBinh = in.readString();
        this.mDayNoiBinh = in.readString();
        this.mNhanAccuDaySensor = in.readString();
        this.mViTriSensorNhietAccu = in.readString();
        this.mThongSoDoKiemAccu = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PopBuildingStep5> CREATOR = new Parcelable.Creator<PopBuildingStep5>() {
        @Override
        public PopBuildingStep5 createFromParcel(Parcel source) {
            return new PopBuildingStep5(source);
        }

        @Override
        public PopBuildingStep5[] newArray(int size) {
            return new PopBuildingStep5[size];
        }
    };
}
