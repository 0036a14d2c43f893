package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step 8 holds battery readings plus a variable-length list of measurement values. The list is
 * flattened into numbered JSON keys thongSoDoKiemAccu1, thongSoDoKiemAccu2, and so on.
 */
public class PopRoomStep8 extends PopBase {

    /**
     *  ----------------- #Lấy các thông số của accu -----------------
     */

    /**
     *      keAccu: Kệ accu
     *      voBinh: Vỏ bình
     *      cocBinh: Cọc bình
     *      dayNoiBinh: Dây nối bình
     *      nhanAccuNhanDoKiemAccu: Nhãn Accu, Nhãn đo kiểm Accu
     *      kiemTraViTriSensorNhietAccu: Kiểm tra vị trí sensor nhiệt Accu
     *      thongSoDoKiemAccu1, thongSoDoKiemAccu2, ...: Thông số đo kiểm Accu
     */

    private String mKeAccu;
    private String mVoBinh;
    private String mCocBinh;
    private String mDayNoiBinh;

    private String mNhanAccu;
    private String mKTViTriSensorNhietAccu;
    /**
     * This is null after the empty constructor, after a JSON constructor that failed before the
     * list was assigned, or after parcelling a null list. The getter hides the null.
     */
    private ArrayList<String> mThongSoDoKiemAccu;

    public PopRoomStep8() {
    }

    /**
     * A missing fixed key leaves only its own field null; the list is still read.
     */
    public PopRoomStep8(JSONObject jsonData) {
        super(jsonData);
        try {
            mKeAccu = jsonData.has("keAccu") ? jsonData.getString("keAccu") : null;
            mVoBinh = jsonData.has("voBinh") ? jsonData.getString("voBinh") : null;
            mCocBinh = jsonData.has("cocBinh") ? jsonData.getString("cocBinh") : null;
            mDayNoiBinh = jsonData.has("dayNoiBinh") ? jsonData.getString("dayNoiBinh") : null;
            mNhanAccu = jsonData.has("nhanAccuNhanDoKiemAccu") ? jsonData.getString("nhanAccuNhanDoKiemAccu") : null;
            mKTViTriSensorNhietAccu = jsonData.has("kiemTraViTriSensorNhietAccu") ? jsonData.getString("kiemTraViTriSensorNhietAccu") : null;

            // đọc thongSoDoKiemAccu1, 2, ... cho đến khóa đầu tiên thiếu
            ArrayList<String> arrayStringsda = new ArrayList<>();
            int i = 1;
            // has() guards the getString calls, so a missing key ends the loop instead of
            // throwing. Keys must be consecutive from 1: with keys 1, 2 and 4 present, only two
            // values are read. Empty values are kept.
            while (jsonData.has("thongSoDoKiemAccu" + i)) {
                arrayStringsda.add(jsonData.getString("thongSoDoKiemAccu" + i));
                i++;
            }

            mThongSoDoKiemAccu = arrayStringsda;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getKeAccu() {
        return mKeAccu;
    }

    public void setKeAccu(String keAccu) {
        this.mKeAccu = keAccu;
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
     * Returns a fresh empty list when the field is null. That list is not stored, so items added
     * to it are lost.
     */
    public ArrayList<String> getThongSoDoKiemAccu() {
        if (mThongSoDoKiemAccu != null) return mThongSoDoKiemAccu;
        return new ArrayList<>();
    }

    public void setThongSoDoKiemAccu(ArrayList<String> thongSoDoKiemAccu) {
        this.mThongSoDoKiemAccu = thongSoDoKiemAccu;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isFinish) {
        JSONObject jsonData = super.getJsonObjectData(isFinish);
        try {
            jsonData.put("keAccu", mKeAccu);
            jsonData.put("voBinh", mVoBinh);
            jsonData.put("cocBinh", mCocBinh);
            jsonData.put("dayNoiBinh", mDayNoiBinh);
            jsonData.put("nhanAccuNhanDoKiemAccu", mNhanAccu);
            jsonData.put("kiemTraViTriSensorNhietAccu", mKTViTriSensorNhietAccu);

            //lấy json - thongSoDoKiemAccu
            ArrayList<String> thongSoDoKiemAccu = getThongSoDoKiemAccu();
            // Numbers the keys from 1 to match the reader. Empty entries are written and read
            // back too, so ["a", "", "c"] comes back as ["a", "", "c"].
            for (int i = 0; i < thongSoDoKiemAccu.size(); i++) {
                jsonData.put("thongSoDoKiemAccu" + (i + 1), thongSoDoKiemAccu.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mKeAccu);
        dest.writeString(mVoBinh);
        dest.writeString(mCocBinh);
        dest.writeString(mDayNoiBinh);
        dest.writeString(mNhanAccu);
        dest.writeString(mKTViTriSensorNhietAccu);
        // writeStringList keeps a null list null, and createStringArrayList restores it as null.
        // The read order must match this write order.
        dest.writeStringList(mThongSoDoKiemAccu);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PopRoomStep8(Parcel in) {
        super(in);
        mKeAccu = in.readString();
        mVoBinh = in.readString();
        mCocBinh = in.readString();
        mDayNoiBinh = in.readString();
        mNhanAccu = in.readString();
        mKTViTriSensorNhietAccu = in.readString();
        mThongSoDoKiemAccu = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PopRoomStep8> CREATOR = new Parcelable.Creator<PopRoomStep8>() {
        @Override
        public PopRoomStep8 createFromParcel(Parcel in) {
            return new PopRoomStep8(in);
        }

        @Override
        public PopRoomStep8[] newArray(int size) {
            return new PopRoomStep8[size];
        }
    };
}
