/*
 * Holds nine optional text values and moves them between a JSONObject, an Android Parcel and plain
 * getters and setters. The JSON constructor and getJsonObjectData use the same key for each field,
 * so a value written under a key is read back from that key. Both hand the base fields to PopBase
 * before handling these nine. The Parcel constructor and writeToParcel also call the base first,
 * then handle the nine fields in one fixed order. A Parcel stores values by position, not by name,
 * so the two must stay in step. CREATOR is how Android rebuilds an instance from a Parcel.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOutDoorStep1 extends PopBase {

    private String mVoTu;

    private String mBeTuGiaTu;

    /**
     * Stored under the JSON key "oKhoaSL", which drops the "Tu" found in the field name. Both the
     * JSON constructor and getJsonObjectData use that key.
     */
    private String mOKhoaTuSL;

    /**
     * Stored under the JSON key "oKhoaTT", again without the "Tu" of the field name.
     */
    private String mOKhoaTuTT;

    /**
     * Stored under the longer JSON key "nhanDecalCanhBao".
     */
    private String mNhanDecal;

    private String mMoiTruongXungQuanh;

    private String mTruNhapDaiOngNgoi;

    private String mCapNhapDai;

    private String mDongHoDien;

    /**
     * Leaves all nine fields null until setters assign them. getJsonObjectData leaves out a null
     * field, and writeToParcel writes it as a null string.
     */
    public PopOutDoorStep1() {
    }

    /**
     * All keys are read inside one try. A missing key leaves only its own field null, and the
     * remaining reads go on. Base fields are read first by super.
     */
    public PopOutDoorStep1(JSONObject json) {
        super(json);
        try {
            // getString turns a non-string JSON value into its text, so a number 2 is stored as
            // "2".
            this.mVoTu = json.has("voTu") ? json.getString("voTu") : null;
            this.mBeTuGiaTu = json.has("beTuGiaTu") ? json.getString("beTuGiaTu") : null;
            this.mOKhoaTuSL = json.has("oKhoaSL") ? json.getString("oKhoaSL") : null;
            this.mOKhoaTuTT = json.has("oKhoaTT") ? json.getString("oKhoaTT") : null;
            this.mNhanDecal = json.has("nhanDecalCanhBao") ? json.getString("nhanDecalCanhBao") : null;
            this.mMoiTruongXungQuanh = json.has("moiTruongXungQuanh") ? json.getString("moiTruongXungQuanh") : null;
            this.mTruNhapDaiOngNgoi = json.has("truNhapDaiOngNgoi") ? json.getString("truNhapDaiOngNgoi") : null;
            this.mCapNhapDai = json.has("capNhapDai") ? json.getString("capNhapDai") : null;
            this.mDongHoDien = json.has("dongHoDien") ? json.getString("dongHoDien") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, after super(in) has taken the base part.
     * Moving or adding a line here without the same change there would shift every later value
     * into the wrong field.
     */
    protected PopOutDoorStep1(Parcel in) {
        super(in);
        mVoTu = in.readString();
        mBeTuGiaTu = in.readString();
        mOKhoaTuSL = in.readString();
        mOKhoaTuTT = in.readString();
        mNhanDecal = in.readString();
        mMoiTruongXungQuanh = in.readString();
        mTruNhapDaiOngNgoi = in.readString();
        mCapNhapDai = in.readString();
        mDongHoDien = in.readString();
    }

    public String getVoTu() {
        return mVoTu;
    }

    public void setVoTu(String voTu) {
        this.mVoTu = voTu;
    }

    public String getBeTuGiaTu() {
        return mBeTuGiaTu;
    }

    public void setBeTuGiaTu(String beTuGiaTu) {
        this.mBeTuGiaTu = beTuGiaTu;
    }

    public String getOKhoaTuSL() {
        return mOKhoaTuSL;
    }

    public void setOKhoaTuSL(String oKhoaTuSL) {
        this.mOKhoaTuSL = oKhoaTuSL;
    }

    public String getOKhoaTuTT() {
        return mOKhoaTuTT;
    }

    public void setOKhoaTuTT(String oKhoaTuTT) {
        this.mOKhoaTuTT = oKhoaTuTT;
    }

    public String getNhanDecal() {
        return mNhanDecal;
    }

    public void setNhanDecal(String nhanDecal) {
        this.mNhanDecal = nhanDecal;
    }

    public String getMoiTruongXungQuanh() {
        return mMoiTruongXungQuanh;
    }

    public void setMoiTruongXungQuanh(String moiTruongXungQuanh) {
        this.mMoiTruongXungQuanh = moiTruongXungQuanh;
    }

    public String getTruNhapDaiOngNgoi() {
        return mTruNhapDaiOngNgoi;
    }

    public void setTruNhapDaiOngNgoi(String truNhapDaiOngNgoi) {
        this.mTruNhapDaiOngNgoi = truNhapDaiOngNgoi;
    }

    public String getCapNhapDai() {
        return mCapNhapDai;
    }

    public void setCapNhapDai(String capNhapDai) {
        this.mCapNhapDai = capNhapDai;
    }

    public String getDongHoDien() {
        return mDongHoDien;
    }

    public void setDongHoDien(String dongHoDien) {
        this.mDongHoDien = dongHoDien;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isSetValue) {
        // The nine keys are added to the object the base returns. A key the base had already
        // written under the same name would be replaced by put.
        JSONObject tmp = super.getJsonObjectData(isSetValue);
        try {
            // put with a null value drops the key rather than writing null. An unset field is then
            // absent from the output, and the JSON constructor then leaves that field null.
            tmp.put("voTu", this.mVoTu);
            tmp.put("beTuGiaTu", this.mBeTuGiaTu);
            tmp.put("oKhoaSL", this.mOKhoaTuSL);
            tmp.put("oKhoaTT", this.mOKhoaTuTT);
            tmp.put("nhanDecalCanhBao", this.mNhanDecal);
            tmp.put("moiTruongXungQuanh", this.mMoiTruongXungQuanh);
            tmp.put("truNhapDaiOngNgoi", this.mTruNhapDaiOngNgoi);
            tmp.put("capNhapDai", this.mCapNhapDai);
            tmp.put("dongHoDien", this.mDongHoDien);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base part first, to match super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        // writeString accepts null and readString returns it as null, so unset fields stay unset
        // after a Parcel round trip.
        dest.writeString(this.mVoTu);
        dest.writeString(this.mBeTuGiaTu);
        dest.writeString(this.mOKhoaTuSL);
        dest.writeString(this.mOKhoaTuTT);
        dest.writeString(this.mNhanDecal);
        dest.writeString(this.mMoiTruongXungQuanh);
        dest.writeString(this.mTruNhapDaiOngNgoi);
        dest.writeString(this.mCapNhapDai);
        dest.writeString(this.mDongHoDien);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks up this static field by its exact name to rebuild instances. createFromParcel
     * passes the Parcel to the protected constructor, which reads the base part and then the nine
     * fields.
     */
    public static final Parcelable.Creator<PopOutDoorStep1> CREATOR = new Parcelable.Creator<PopOutDoorStep1>() {
        @Override
        public PopOutDoorStep1 createFromParcel(Parcel in) {
            return new PopOutDoorStep1(in);
        }

        @Override
        public PopOutDoorStep1[] newArray(int size) {
            // Used when Android needs a typed array; every slot starts null.
            return new PopOutDoorStep1[size];
        }
    };

}
