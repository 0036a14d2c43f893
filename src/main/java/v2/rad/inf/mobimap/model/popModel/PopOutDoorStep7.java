/*
 * Holds thirteen string values on top of PopBase and moves them between a JSONObject and an
 * Android Parcel. The JSON constructor and getJsonObjectData share one key per field, and two of
 * those keys differ from their field names. writeToParcel and the Parcel constructor handle
 * PopBase's part first, then the strings in an order of their own that must stay the same on both
 * sides. CREATOR hands parcels to the protected Parcel constructor, and the accessors only store
 * and return values.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOutDoorStep7 extends PopBase{
    /**
     * Each of the thirteen fields is the raw string from JSON or a parcel, or null; nothing here
     * parses or checks it.
     */
    private String mLoCapNhapDai;
    private String mCoDinhCapChacChan;
    private String mOcVitCoDinhCoupler;
    private String mBitKinCouplerChuaSuDung;
    private String mKiemTraDayNhayQuang;
    private String mNhanDayNhayQuang;
    private String mCauDaoDaoRelayOCam;
    private String mCbAC;
    private String mDayDien;
    private String mBangDongTiepDia;
    private String mCheckElectricalLeakage;
    private String mPhienKH24;
    private String mDayDauNhayMDF;


    /**
     * Every field of this class starts null.
     */
    public PopOutDoorStep7(){

    }
    /**
     * Keys are read in order, and a missing one leaves only its own field null.
     * kiemTraRoRiDien is read last.
     */
    public PopOutDoorStep7(JSONObject jsonObject) {
        // The parent is built from the same object before this class reads any of its keys.
        super(jsonObject);
        // One try block covers all reads. A throw from getString leaves that field and every later
        // one null, and the exception is only printed, so the object is still returned partly
        // filled.
        try {
            mLoCapNhapDai = jsonObject.has("loCapNhapDai") ? jsonObject.getString("loCapNhapDai") : null;
            mCoDinhCapChacChan = jsonObject.has("coDinhCapChacChan") ? jsonObject.getString("coDinhCapChacChan") : null;
            mOcVitCoDinhCoupler = jsonObject.has("ocVitCoDinhCoupler") ? jsonObject.getString("ocVitCoDinhCoupler") : null;
            mBitKinCouplerChuaSuDung = jsonObject.has("bitKinCouplerChuaSuDung") ? jsonObject.getString("bitKinCouplerChuaSuDung") : null;
            mKiemTraDayNhayQuang = jsonObject.has("kiemTraDayNhayQuang") ? jsonObject.getString("kiemTraDayNhayQuang") : null;
            mNhanDayNhayQuang = jsonObject.has("nhanDayNhayQuang") ? jsonObject.getString("nhanDayNhayQuang") : null;
            mCauDaoDaoRelayOCam = jsonObject.has("cauDaoDaoRelayOCam") ? jsonObject.getString("cauDaoDaoRelayOCam") : null;
            mCbAC = jsonObject.has("cbAC") ? jsonObject.getString("cbAC") : null;
            mDayDien = jsonObject.has("dayDien") ? jsonObject.getString("dayDien") : null;
            // Two keys do not follow their field names: bangTiepDiaDayTiepDia fills
            // mBangDongTiepDia, and kiemTraRoRiDien fills mCheckElectricalLeakage.
            // getJsonObjectData uses the same pairs, so both sides must change together.
            mBangDongTiepDia = jsonObject.has("bangTiepDiaDayTiepDia") ? jsonObject.getString("bangTiepDiaDayTiepDia") : null;
            mPhienKH24 = jsonObject.has("phienKH24") ? jsonObject.getString("phienKH24") : null;
            mDayDauNhayMDF = jsonObject.has("dayDauNhayMDF") ? jsonObject.getString("dayDauNhayMDF") : null;
            mCheckElectricalLeakage = jsonObject.has("kiemTraRoRiDien") ? jsonObject.getString("kiemTraRoRiDien") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLoCapNhapDai() {
        return mLoCapNhapDai;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; the same holds for every setter in this class.
     */
    public void setLoCapNhapDai(String mLoCapNhapDai) {
        this.mLoCapNhapDai = mLoCapNhapDai;
    }

    public String getCoDinhCapChacChan() {
        return mCoDinhCapChacChan;
    }

    public void setCoDinhCapChacChan(String mCoDinhCapChacChan) {
        this.mCoDinhCapChacChan = mCoDinhCapChacChan;
    }

    public String getOcVitCoDinhCoupler() {
        return mOcVitCoDinhCoupler;
    }

    public void setOcVitCoDinhCoupler(String mOcVitCoDinhCoupler) {
        this.mOcVitCoDinhCoupler = mOcVitCoDinhCoupler;
    }

    public String getBitKinCouplerChuaSuDung() {
        return mBitKinCouplerChuaSuDung;
    }

    public void setBitKinCouplerChuaSuDung(String mBitKinCouplerChuaSuDung) {
        this.mBitKinCouplerChuaSuDung = mBitKinCouplerChuaSuDung;
    }

    public String getKiemTraDayNhayQuang() {
        return mKiemTraDayNhayQuang;
    }

    public void setKiemTraDayNhayQuang(String mKiemTraDayNhayQuang) {
        this.mKiemTraDayNhayQuang = mKiemTraDayNhayQuang;
    }

    public String getNhanDayNhayQuang() {
        return mNhanDayNhayQuang;
    }

    public void setNhanDayNhayQuang(String mNhanDayNhayQuang) {
        this.mNhanDayNhayQuang = mNhanDayNhayQuang;
    }

    public String getCauDaoDaoRelayOCam() {
        return mCauDaoDaoRelayOCam;
    }

    public void setCauDaoDaoRelayOCam(String mCauDaoDaoRelayOCam) {
        this.mCauDaoDaoRelayOCam = mCauDaoDaoRelayOCam;
    }

    public String getCbAC() {
        return mCbAC;
    }

    public void setCbAC(String mCbAC) {
        this.mCbAC = mCbAC;
    }

    public String getDayDien() {
        return mDayDien;
    }

    public void setDayDien(String mDayDien) {
        this.mDayDien = mDayDien;
    }

    public String getBangDongTiepDia() {
        return mBangDongTiepDia;
    }

    public void setBangDongTiepDia(String mBangDongTiepDia) {
        this.mBangDongTiepDia = mBangDongTiepDia;
    }

    public String getCheckElectricalLeakage() {
        return mCheckElectricalLeakage;
    }

    public void setCheckElectricalLeakage(String mCheckElectricalLeakage) {
        this.mCheckElectricalLeakage = mCheckElectricalLeakage;
    }

    public String getPhienKH24() {
        return mPhienKH24;
    }

    public void setPhienKH24(String mPhienKH24) {
        this.mPhienKH24 = mPhienKH24;
    }

    public String getDayDauNhayMDF() {
        return mDayDauNhayMDF;
    }

    public void setDayDauNhayMDF(String mDayDauNhayMDF) {
        this.mDayDauNhayMDF = mDayDauNhayMDF;
    }

    @Override
    public JSONObject getJsonObjectData(boolean imageToBase64) {
        // If PopBase has put a value under one of these key names, it is replaced here; if this
        // class's field is null, the key is removed.
        JSONObject jsonObject = super.getJsonObjectData(imageToBase64);
        try {
            jsonObject.put("loCapNhapDai", mLoCapNhapDai);
            jsonObject.put("coDinhCapChacChan", mCoDinhCapChacChan);
            jsonObject.put("ocVitCoDinhCoupler", mOcVitCoDinhCoupler);
            jsonObject.put("bitKinCouplerChuaSuDung", mBitKinCouplerChuaSuDung);
            jsonObject.put("kiemTraDayNhayQuang", mKiemTraDayNhayQuang);
            jsonObject.put("nhanDayNhayQuang", mNhanDayNhayQuang);
            jsonObject.put("cauDaoDaoRelayOCam", mCauDaoDaoRelayOCam);
            jsonObject.put("cbAC", mCbAC);
            jsonObject.put("dayDien", mDayDien);
            jsonObject.put("bangTiepDiaDayTiepDia", mBangDongTiepDia);
            jsonObject.put("phienKH24", mPhienKH24);
            jsonObject.put("dayDauNhayMDF", mDayDauNhayMDF);
            jsonObject.put("kiemTraRoRiDien", mCheckElectricalLeakage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order differs from the JSON order: mCheckElectricalLeakage comes right after
        // mBangDongTiepDia, here and in the Parcel constructor. Only the match between the two
        // matters. A change on one side must be made on the other, or each later field would read
        // its neighbour's value.
        super.writeToParcel(dest, flags);
        dest.writeString(mLoCapNhapDai);
        dest.writeString(mCoDinhCapChacChan);
        dest.writeString(mOcVitCoDinhCoupler);
        dest.writeString(mBitKinCouplerChuaSuDung);
        dest.writeString(mKiemTraDayNhayQuang);
        dest.writeString(mNhanDayNhayQuang);
        dest.writeString(mCauDaoDaoRelayOCam);
        dest.writeString(mCbAC);
        dest.writeString(mDayDien);
        dest.writeString(mBangDongTiepDia);
        dest.writeString(mCheckElectricalLeakage);
        dest.writeString(mPhienKH24);
        dest.writeString(mDayDauNhayMDF);
    }

    protected PopOutDoorStep7(Parcel in) {
        // Reads PopBase's part first, then the thirteen strings in writeToParcel's order; null
        // values come back as null.
        super(in);
        mLoCapNhapDai = in.readString();
        mCoDinhCapChacChan = in.readString();
        mOcVitCoDinhCoupler = in.readString();
        mBitKinCouplerChuaSuDung = in.readString();
        mKiemTraDayNhayQuang = in.readString();
        mNhanDayNhayQuang = in.readString();
        mCauDaoDaoRelayOCam = in.readString();
        mCbAC = in.readString();
        mDayDien = in.readString();
        mBangDongTiepDia = in.readString();
        mCheckElectricalLeakage = in.readString();
        mPhienKH24 = in.readString();
        mDayDauNhayMDF = in.readString();
    }

    /**
     * Returns 0, so no file descriptors are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the object through this static field named CREATOR, so unparceling yields a
     * PopOutDoorStep7 with its own strings filled in.
     */
    public static final Creator<PopOutDoorStep7> CREATOR = new Creator<PopOutDoorStep7>() {
        @Override
        public PopOutDoorStep7 createFromParcel(Parcel in) {
            return new PopOutDoorStep7(in);
        }

        @Override
        public PopOutDoorStep7[] newArray(int size) {
            return new PopOutDoorStep7[size];
        }
    };
}
