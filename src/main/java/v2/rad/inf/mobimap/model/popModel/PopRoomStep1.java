/*
 * Holds eight string values for one room step on top of the PopBase state, and moves them between
 * a JSONObject, an Android Parcel and plain getters and setters. Each conversion handles the base
 * part first through super and then this step's eight fields in one fixed order. The JSON
 * constructor and getJsonObjectData must use the same keys. writeToParcel and the Parcel
 * constructor must use the same order.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopRoomStep1 extends PopBase {

    /**
     * All eight fields start null. A fresh object from the no-argument constructor therefore adds
     * none of this step's keys to getJsonObjectData, because a null put drops its key.
     */
    private String mCuaPhong;
    private String mKhoaPhong;
    private String mMoiTruongXungQuanh;
    private String mTruNhapDaiOngNgoi;
    private String mCapNhapDai;
    private String mDongHoDien;
    private String mCauDaoDao;
    private String mTieuLenhBinhChuaChay;

    /**
     * Sets nothing, so every field stays null until a setter or one of the other constructors
     * fills it.
     */
    public PopRoomStep1() {
    }

    /**
     * Reads the base fields first, then the eight keys of this step. A missing key leaves only its
     * own field null; the other fields still keep their values.
     */
    public PopRoomStep1(JSONObject jsonObject) {
        // Base state is built from the same JSON object before any of this step's keys is looked
        // at.
        super(jsonObject);
        // Each has() check keeps getString from throwing on a missing key. One try covers all
        // eight reads, so an exception on one key would leave that key and every later one null.
        try {
            mCuaPhong = jsonObject.has("cuaPhong") ? jsonObject.getString("cuaPhong") : null;
            mKhoaPhong = jsonObject.has("khoaPhong") ? jsonObject.getString("khoaPhong") : null;
            mMoiTruongXungQuanh = jsonObject.has("moiTruongXungQuanh") ? jsonObject.getString("moiTruongXungQuanh") : null;
            mTruNhapDaiOngNgoi = jsonObject.has("truNhapDaiOngNgoi") ? jsonObject.getString("truNhapDaiOngNgoi") : null;
            mCapNhapDai = jsonObject.has("capNhapDai") ? jsonObject.getString("capNhapDai") : null;
            mDongHoDien = jsonObject.has("dongHoDien") ? jsonObject.getString("dongHoDien") : null;
            mCauDaoDao = jsonObject.has("cauDaoDao") ? jsonObject.getString("cauDaoDao") : null;
            mTieuLenhBinhChuaChay = jsonObject.has("tieuLenhBinhChuaChay") ? jsonObject.getString("tieuLenhBinhChuaChay") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCuaPhong() {
        return mCuaPhong;
    }

    public void setCuaPhong(String cuaPhong) {
        mCuaPhong = cuaPhong;
    }

    public String getKhoaPhong() {
        return mKhoaPhong;
    }

    public void setKhoaPhong(String khoaPhong) {
        mKhoaPhong = khoaPhong;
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

    public String getDongHoDien() {
        return mDongHoDien;
    }

    public void setDongHoDien(String dongHoDien) {
        mDongHoDien = dongHoDien;
    }

    public String getCauDaoDao() {
        return mCauDaoDao;
    }

    public void setCauDaoDao(String cauDaoDao) {
        mCauDaoDao = cauDaoDao;
    }

    public String getTieuLenhBinhChuaChay() {
        return mTieuLenhBinhChuaChay;
    }

    public void setTieuLenhBinhChuaChay(String tieuLenhBinhChuaChay) {
        mTieuLenhBinhChuaChay = tieuLenhBinhChuaChay;
    }

    @Override
    public JSONObject getJsonObjectData(boolean allData) {
        // put with a null value removes the key instead of writing a JSON null, so unset fields
        // are absent from the output. Reading such output back leaves that field null. These key names
        // must stay identical to the ones read in the JSON constructor.
        JSONObject jsonObject = super.getJsonObjectData(allData);
        try {
            jsonObject.put("cuaPhong", mCuaPhong);
            jsonObject.put("khoaPhong", mKhoaPhong);
            jsonObject.put("moiTruongXungQuanh", mMoiTruongXungQuanh);
            jsonObject.put("truNhapDaiOngNgoi", mTruNhapDaiOngNgoi);
            jsonObject.put("capNhapDai", mCapNhapDai);
            jsonObject.put("dongHoDien", mDongHoDien);
            jsonObject.put("cauDaoDao", mCauDaoDao);
            jsonObject.put("tieuLenhBinhChuaChay", mTieuLenhBinhChuaChay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The exception is only logged, so the object is returned even if a put failed, holding
        // whatever keys were added before the failure.
        return jsonObject;
    }

    /**
     * Android rebuilds instances from a parcel through this public static field, which must be
     * named CREATOR. It hands the Parcel to the protected constructor below.
     */
    public static final Parcelable.Creator<PopRoomStep1> CREATOR = new Parcelable.Creator<PopRoomStep1>() {
        @Override
        public PopRoomStep1 createFromParcel(Parcel source) {
            return new PopRoomStep1(source);
        }

        @Override
        public PopRoomStep1[] newArray(int size) {
            return new PopRoomStep1[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors; only strings
        // are written here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that super(in) in the Parcel constructor consumes them before
        // this step's strings. writeString accepts null, and readString returns it as null.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mCuaPhong);
        dest.writeString(this.mKhoaPhong);
        dest.writeString(this.mMoiTruongXungQuanh);
        dest.writeString(this.mTruNhapDaiOngNgoi);
        dest.writeString(this.mCapNhapDai);
        dest.writeString(this.mDongHoDien);
        dest.writeString(this.mCauDaoDao);
        dest.writeString(this.mTieuLenhBinhChuaChay);
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them. A parcel carries no field
     * names, so reading mKhoaPhong before mCuaPhong would silently swap those two values.
     */
    protected PopRoomStep1(Parcel in) {
        super(in);
        this.mCuaPhong = in.readString();
        this.mKhoaPhong = in.readString();
        this.mMoiTruongXungQuanh = in.readString();
        this.mTruNhapDaiOngNgoi = in.readString();
        this.mCapNhapDai = in.readString();
        this.mDongHoDien = in.readString();
        this.mCauDaoDao = in.readString();
        this.mTieuLenhBinhChuaChay = in.readString();
    }
}
