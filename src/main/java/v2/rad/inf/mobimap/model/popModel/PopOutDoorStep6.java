/*
 * Holds five string values and a list of strings on top of PopBase, and converts them to and from
 * a JSONObject and an Android Parcel. In JSON the list is spread over numbered keys
 * thongSoDoKiemAccu1, thongSoDoKiemAccu2 and so on. The constructor gathers these until the first
 * gap, and getJsonObjectData writes them back starting at 1. In a Parcel, PopBase's part comes
 * first, then the five strings and the list in one fixed order. The list getter never returns
 * null, so getJsonObjectData can loop over it without a check.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOutDoorStep6 extends PopBase {
    private String mVoBinh;
    private String mCocBinh;
    private String mDayNoiBinh;
    private String mNhanAccu;
    private String mKTViTriSensorNhietAccu;
    /**
     * May be null after the no-arg constructor, after a failed JSON read or after unparceling a
     * null list; getThongSoDoKiemAccu hides that from callers.
     */
    private ArrayList<String> mThongSoDoKiemAccu;

    public PopOutDoorStep6() {

    }

    /**
     * An absent string leaves that field null; the remaining fields and the list are still read.
     */
    public PopOutDoorStep6(JSONObject jsonObject) {
        super(jsonObject);
        // If any getString call throws, the list assignment below is skipped. mThongSoDoKiemAccu
        // then stays null, along with every string field not yet read.
        try {
            mVoBinh = jsonObject.has("voBinh") ? jsonObject.getString("voBinh") : null;
            mCocBinh = jsonObject.has("cocBinh") ? jsonObject.getString("cocBinh") : null;
            mDayNoiBinh = jsonObject.has("dayNoiBinh") ? jsonObject.getString("dayNoiBinh") : null;
            mNhanAccu = jsonObject.has("nhanDoKiemAccu") ? jsonObject.getString("nhanDoKiemAccu") : null;
            mKTViTriSensorNhietAccu = jsonObject.has("kiemTraViTriSensorNhietAccu") ? jsonObject.getString("kiemTraViTriSensorNhietAccu") : null;
            int count = 1;
            ArrayList<String> list = new ArrayList<>();
            // Numbered keys are read from 1 upward and stop at the first one that is absent.
            // Empty values are kept. With keys 1, 2 and 4, only two values are kept.
            while (jsonObject.has("thongSoDoKiemAccu" + count)) {
                list.add(jsonObject.getString("thongSoDoKiemAccu" + count));
                count++;
            }
            mThongSoDoKiemAccu = list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getVoBinh() {
        return mVoBinh;
    }

    public void setVoBinh(String voBinh) {
        this.mVoBinh = voBinh;
    }

    public String getCocBinh() {
        return mCocBinh;
    }

    public void setCocBinh(String cocBinh) {
        this.mCocBinh = cocBinh;
    }

    public String getDayNoiBinh() {
        return mDayNoiBinh;
    }

    public void setDayNoiBinh(String dayNoiBinh) {
        this.mDayNoiBinh = dayNoiBinh;
    }

    public String getNhanAccu() {
        return mNhanAccu;
    }

    public void setNhanAccu(String nhanAccu) {
        this.mNhanAccu = nhanAccu;
    }

    public String getKTViTriSensorNhietAccu() {
        return mKTViTriSensorNhietAccu;
    }

    public void setKTViTriSensorNhietAccu(String KTViTriSensorNhietAccu) {
        this.mKTViTriSensorNhietAccu = KTViTriSensorNhietAccu;
    }

    /**
     * When the field is null, this returns a new empty list that is not stored, so adding to it
     * changes nothing on this object; use the setter to keep a list.
     */
    public ArrayList<String> getThongSoDoKiemAccu() {
        return mThongSoDoKiemAccu != null ? mThongSoDoKiemAccu : new ArrayList<>();
    }

    public void setThongSoDoKiemAccu(ArrayList<String> thongSoDoKiemAccu) {
        this.mThongSoDoKiemAccu = thongSoDoKiemAccu;
    }

    @Override
    public JSONObject getJsonObjectData(boolean imageToBase64) {
        JSONObject jsonObject = super.getJsonObjectData(imageToBase64);
        try {
            jsonObject.put("voBinh", mVoBinh);
            jsonObject.put("cocBinh", mCocBinh);
            jsonObject.put("dayNoiBinh", mDayNoiBinh);
            jsonObject.put("nhanDoKiemAccu", mNhanAccu);
            jsonObject.put("kiemTraViTriSensorNhietAccu", mKTViTriSensorNhietAccu);
            // Going through the getter means a null list writes no numbered keys. A null entry is
            // dropped by put, which ends the constructor's scan early: ["a", null, "c"] writes
            // only keys 1 and 3 and reads back as ["a"].
            ArrayList<String> thongSoDoKiemAccu = getThongSoDoKiemAccu();
            for (int i = 0; i < thongSoDoKiemAccu.size(); i++) {
                // Keys are 1-based to match the constructor. An empty entry is still written and
                // read back: ["a", "", "c"] comes back as ["a", "", "c"].
                jsonObject.put("thongSoDoKiemAccu" + (i + 1), thongSoDoKiemAccu.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mVoBinh);
        dest.writeString(mCocBinh);
        dest.writeString(mDayNoiBinh);
        dest.writeString(mNhanAccu);
        dest.writeString(mKTViTriSensorNhietAccu);
        // writeStringList pairs with createStringArrayList below. A null list is written as a
        // marker and read back as null rather than as an empty list.
        dest.writeStringList(mThongSoDoKiemAccu);
    }

    protected PopOutDoorStep6(Parcel in) {
        super(in);
        mVoBinh = in.readString();
        mCocBinh = in.readString();
        mDayNoiBinh = in.readString();
        mNhanAccu = in.readString();
        mKTViTriSensorNhietAccu = in.readString();
        mThongSoDoKiemAccu = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This class needs its own CREATOR so that unparceling builds a PopOutDoorStep6 and reads the
     * list, not only PopBase's data.
     */
    public static final Creator<PopOutDoorStep6> CREATOR = new Creator<PopOutDoorStep6>() {
        @Override
        public PopOutDoorStep6 createFromParcel(Parcel in) {
            return new PopOutDoorStep6(in);
        }

        @Override
        public PopOutDoorStep6[] newArray(int size) {
            return new PopOutDoorStep6[size];
        }
    };
}
