/*
 * Holds seven text fields of one checklist step on top of the shared PopBase data and moves them
 * between three forms: the JSONObject read by the JSON constructor, the JSONObject built by
 * getJsonObjectData, and an Android Parcel. Each of these paths calls the PopBase version first,
 * so base data always comes before these fields. The parcel constructor and writeToParcel must
 * handle the same fields in the same order, and the JSON constructor and getJsonObjectData must
 * use the same keys, for values to survive a round trip.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopTuDauNhayStep1 extends PopBase {

    /**
     * Every field may be null: the no-argument constructor sets none of them, and the JSON
     * constructor leaves a field null when its key is absent.
     */
    private String mVoTu;
    private String mBeTu;
    private String mKhoaTu;
    private String mMoiTruongXungQuanh;
    private String mTruNhapDaiOngNgoi;
    private String mCapNhapDai;
    private String mCheckElectricalLeakage;

    public PopTuDauNhayStep1() {
    }

    /**
     * Reads the base fields first, then these seven in exactly the order writeToParcel writes
     * them; reordering either side would put each value into the wrong field.
     */
    protected PopTuDauNhayStep1(Parcel in) {
        super(in);
        mVoTu = in.readString();
        mBeTu = in.readString();
        mKhoaTu = in.readString();
        mMoiTruongXungQuanh = in.readString();
        mTruNhapDaiOngNgoi = in.readString();
        mCapNhapDai = in.readString();
        mCheckElectricalLeakage = in.readString();
    }

    public String getCheckElectricalLeakage() {
        return mCheckElectricalLeakage;
    }

    public void setCheckElectricalLeakage(String checkElectricalLeakage) {
        mCheckElectricalLeakage = checkElectricalLeakage;
    }

    /**
     * A missing key leaves only its own field null while the other fields keep their values.
     */
    public PopTuDauNhayStep1(JSONObject jsonObject) {
        super(jsonObject);
        try {
            mVoTu = jsonObject.has("voTu") ? jsonObject.getString("voTu") : null;
            mBeTu = jsonObject.has("beTu") ? jsonObject.getString("beTu") : null;
            mKhoaTu = jsonObject.has("khoaTu") ? jsonObject.getString("khoaTu") : null;
            mMoiTruongXungQuanh = jsonObject.has("moiTruongXungQuanh") ? jsonObject.getString("moiTruongXungQuanh") : null;
            mTruNhapDaiOngNgoi = jsonObject.has("truNhapDaiOngNgoi") ? jsonObject.getString("truNhapDaiOngNgoi") : null;
            mCapNhapDai = jsonObject.has("capNhapDai") ? jsonObject.getString("capNhapDai") : null;
            // Unlike the reads above, this one has no has() check, so an absent key throws
            // JSONException into the catch below; being last, it cannot stop any other field from
            // loading, whereas moved higher it would leave every later field null.
            mCheckElectricalLeakage = jsonObject.getString("kiemTraRoRiDien");

        } catch (JSONException e) {
            // The exception is only printed; the object is still built and the caller gets no sign
            // that a field failed to load.
            e.printStackTrace();
        }
    }

    public String getVoTu() {
        return mVoTu;
    }

    public void setVoTu(String voTu) {
        mVoTu = voTu;
    }

    public String getBeTu() {
        return mBeTu;
    }

    public void setBeTu(String beTu) {
        mBeTu = beTu;
    }

    public String getKhoaTu() {
        return mKhoaTu;
    }

    public void setKhoaTu(String khoaTu) {
        mKhoaTu = khoaTu;
    }

    public String getMoiTruongXungQuanh() {
        return mMoiTruongXungQuanh;
    }

    public void setMoiTruongXungQuanh(String moiTruongXungQuanh) {
        mMoiTruongXungQuanh = moiTruongXungQuanh;
    }

    public String getTruNhapDaiOngNgoi() {
        return mTruNhapDaiOngNgoi;
    }

    public void setTruNhapDaiOngNgoi(String truNhapDaiOngNgoi) {
        mTruNhapDaiOngNgoi = truNhapDaiOngNgoi;
    }

    public String getCapNhapDai() {
        return mCapNhapDai;
    }

    public void setCapNhapDai(String capNhapDai) {
        mCapNhapDai = capNhapDai;
    }

    @Override
    public JSONObject getJsonObjectData(boolean needGPsLocation) {
        // Passing a null field to put drops that key from the object; the JSON constructor reads
        // such a missing key back as a null field.
        JSONObject jsonObject = super.getJsonObjectData(needGPsLocation);
        try {
            jsonObject.put("voTu", mVoTu);
            jsonObject.put("beTu", mBeTu);
            jsonObject.put("khoaTu", mKhoaTu);
            jsonObject.put("moiTruongXungQuanh", mMoiTruongXungQuanh);
            jsonObject.put("truNhapDaiOngNgoi", mTruNhapDaiOngNgoi);
            jsonObject.put("capNhapDai", mCapNhapDai);
            // The key differs from the field name but is the one the JSON constructor reads, so
            // the value round-trips.
            jsonObject.put("kiemTraRoRiDien", mCheckElectricalLeakage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mVoTu);
        dest.writeString(this.mBeTu);
        dest.writeString(this.mKhoaTu);
        dest.writeString(this.mMoiTruongXungQuanh);
        dest.writeString(this.mTruNhapDaiOngNgoi);
        dest.writeString(this.mCapNhapDai);
        dest.writeString(this.mCheckElectricalLeakage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, passing the parcel to the protected
     * constructor; newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<PopTuDauNhayStep1> CREATOR = new Parcelable.Creator<PopTuDauNhayStep1>() {
        @Override
        public PopTuDauNhayStep1 createFromParcel(Parcel source) {
            return new PopTuDauNhayStep1(source);
        }

        @Override
        public PopTuDauNhayStep1[] newArray(int size) {
            return new PopTuDauNhayStep1[size];
        }
    };
}
