/*
 * Holds four check readings of one survey step as nullable strings, on top of the PopBase data,
 * and converts them to and from a JSONObject and an Android Parcel. Each path handles the base
 * data first. The JSON keys equal the field names without the m prefix, and the field order in
 * writeToParcel must match the Parcel constructor.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopRoomStep6 extends PopBase {

    /**
     *  ----------------- #Lấy các thông số của thang cáp để đi dây FO -----------------
     */

    /**
     *      thangCap: Thang cáp
     *      capDayTrenThang: Cáp, dây trên thang
     *      loCapNhapDai: Lỏ cáp ngập đọng nước đi dài tới phòng may
     *      kiemTraMDF: Kiểm tra MDF
     */

    private String mThangCap;
    private String mCapDayTrenThang;
    private String mLoCapNhapDai;
    private String mKiemTraMDF;

    public PopRoomStep6() {
    }

    /**
     * A missing key leaves only its own field null; the fields after it are still read.
     */
    public PopRoomStep6(JSONObject jsonData) {
        // The base data is parsed first from the same JSONObject.
        super(jsonData);
        // One try covers all four reads. A getString that throws leaves every later field null.
        try {
            mThangCap = jsonData.has("thangCap") ? jsonData.getString("thangCap") : null;
            mCapDayTrenThang = jsonData.has("capDayTrenThang") ? jsonData.getString("capDayTrenThang") : null;
            mLoCapNhapDai = jsonData.has("loCapNhapDai") ? jsonData.getString("loCapNhapDai") : null;
            mKiemTraMDF = jsonData.has("kiemTraMDF") ? jsonData.getString("kiemTraMDF") : null;
        } catch (JSONException e) {
            // The exception is only printed, so construction still succeeds with partial data.
            e.printStackTrace();
        }
    }

    public String getThangCap() {
        return mThangCap;
    }

    public void setThangCap(String thangCap) {
        this.mThangCap = thangCap;
    }

    public String getCapDayTrenThang() {
        return mCapDayTrenThang;
    }

    public void setCapDayTrenThang(String capDayTrenThang) {
        this.mCapDayTrenThang = capDayTrenThang;
    }

    public String getLoCapNhapDai() {
        return mLoCapNhapDai;
    }

    public void setLoCapNhapDai(String loCapNhapDai) {
        this.mLoCapNhapDai = loCapNhapDai;
    }

    public String getKiemTraMDF() {
        return mKiemTraMDF;
    }

    public void setKiemTraMDF(String kiemTraMDF) {
        this.mKiemTraMDF = kiemTraMDF;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isFinish) {
        // The readings are added to the base's object, after its own keys.
        JSONObject jsonData = super.getJsonObjectData(isFinish);
        try {
            // A null reading makes put remove the key, so a null field is omitted and reads back
            // as null.
            jsonData.put("thangCap", mThangCap);
            jsonData.put("capDayTrenThang", mCapDayTrenThang);
            jsonData.put("loCapNhapDai", mLoCapNhapDai);
            jsonData.put("kiemTraMDF", mKiemTraMDF);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base data goes first. The four strings must keep the same order as the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(mThangCap);
        dest.writeString(mCapDayTrenThang);
        dest.writeString(mLoCapNhapDai);
        dest.writeString(mKiemTraMDF);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PopRoomStep6(Parcel in) {
        // The reads mirror writeToParcel. Reordering either side swaps values between fields
        // without any error.
        super(in);
        mThangCap = in.readString();
        mCapDayTrenThang = in.readString();
        mLoCapNhapDai = in.readString();
        mKiemTraMDF = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PopRoomStep6> CREATOR = new Parcelable.Creator<PopRoomStep6>() {
        @Override
        public PopRoomStep6 createFromParcel(Parcel in) {
            return new PopRoomStep6(in);
        }

        @Override
        public PopRoomStep6[] newArray(int size) {
            return new PopRoomStep6[size];
        }
    };
}
