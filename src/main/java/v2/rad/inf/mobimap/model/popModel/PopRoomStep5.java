/*
 * Holds sixteen equipment-check readings of one survey step as nullable strings, on top of the
 * data kept by PopBase. The class moves these readings between three forms: a JSONObject read by
 * the JSON constructor, a JSONObject built by getJsonObjectData, and an Android Parcel written by
 * writeToParcel and read back through CREATOR. Every path handles the PopBase data first and the
 * readings after it. Each JSON key is written out twice, once for reading and once for writing,
 * and the Parcel order is also written out twice, so both copies must change together.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopRoomStep5 extends PopBase {

    /**
     *  ----------------- #Lấy các thông số của thiết bị -----------------
     */

    /**
     *      rack: rack
     *
     *      nguonTongTaiNguon: Nguồn/Tổng tải nguồn
     *      nguonDienApDC: Nguồn - Điện áp DC đầu rectifier
     *      nguonRectifier: Nguồn - Rectifier
     *      nguonDayDienCB: Nguồn - Dây điện CB
     *      nguonAlarmRectifier: Nguồn - Alarm rectifier
     *      switchOltDenTinHieu: Switch, OLT,..quan sát thấy đèn tín hiệu
     *      switchOltPortChuaDungDuocBitKin: Switch, OLT,.. port chưa dùng được bịt kín
     *      switchOltAlarmSwitchOltDslam: Switch, OLT,.. Alarm Switch của lớp OLT, DSLAM
     *      dayDienDayTeThietBi: Đấu dây điện, dây tiếp đất thiết bị
     *      quatGiaiNhietThietBi: Quạt giải nhiệt thiết bị
     *      odfTinhTrangODF: ODF tình trạng ODF
     *      odfOcVitCoDinhCoupler: ODF ốc vít cố định copuler
     *      odfBitKinCouplerChuaSuDung: ODF bịt kín copuler chưa sử dụng
     *      dayNhayDayRJ: Dây nhảy dây RJ nhận dây nhảy xem còn tốt không
     *      nhanThietBiNhanDayNhayQuang: Nhãn thiết bị, nhãn dây nhảy/dây nhảy quang
     */
    private String mRack;
    private String mTongTaiNguon;
    private String mNguonDienApDC;
    private String mNguonRectifier;
    private String mNguonDayDienCB;
    /**
     * Several readings are stored under JSON keys that differ from their field names. This one
     * uses nguonAlarmRectifier, mSwitchOltAlarm uses switchOltAlarmSwitchOltDslam, and
     * mNhanThietBi uses nhanThietBiNhanDayNhayQuang. Look up the key in the constructor and in
     * getJsonObjectData before renaming anything.
     */
    private String mNguonDayDienAlarm;
    private String mSwitchOltDenTinHieu;
    private String mSwitchOltPortChuaDungDuocBitKin;
    private String mSwitchOltAlarm;
    private String mDayDienDayTe;
    private String mQuatGiaiNhiet;
    private String mTinhTrangODF;
    private String mOcVitCoDinh;
    private String mBitKinCoupler;
    private String mDayNhayDayRJ;
    private String mNhanThietBi;

    /**
     * Every reading stays null until a setter assigns it, so getJsonObjectData on a fresh object
     * adds none of these keys.
     */
    public PopRoomStep5() {
    }

    /**
     * An absent key leaves its field null, and the remaining readings are still read, so a
     * partial object keeps every reading it contains.
     */
    public PopRoomStep5(JSONObject jsonData) {
        // The base data is parsed before any reading, so PopBase sees the same JSONObject
        // unchanged.
        super(jsonData);
        // One try block covers all sixteen assignments. If any getString throws, every assignment
        // after it is skipped and those fields stay null.
        try {
            // has() is checked first because getString throws JSONException when the key is
            // absent.
            mRack = jsonData.has("rack") ? jsonData.getString("rack") : null;
            mTongTaiNguon = jsonData.has("nguonTongTaiNguon") ? jsonData.getString("nguonTongTaiNguon") : null;
            mNguonDienApDC = jsonData.has("nguonDienApDC") ? jsonData.getString("nguonDienApDC") : null;
            mNguonRectifier = jsonData.has("nguonRectifier") ? jsonData.getString("nguonRectifier") : null;
            mNguonDayDienCB = jsonData.has("nguonDayDienCB") ? jsonData.getString("nguonDayDienCB") : null;
            mNguonDayDienAlarm = jsonData.has("nguonAlarmRectifier") ? jsonData.getString("nguonAlarmRectifier") : null;

            mSwitchOltDenTinHieu = jsonData.has("switchOltDenTinHieu") ? jsonData.getString("switchOltDenTinHieu") : null;
            mSwitchOltPortChuaDungDuocBitKin = jsonData.has("switchOltPortChuaDungDuocBitKin") ? jsonData.getString("switchOltPortChuaDungDuocBitKin") : null;
            mSwitchOltAlarm = jsonData.has("switchOltAlarmSwitchOltDslam") ? jsonData.getString("switchOltAlarmSwitchOltDslam") : null;

            mDayDienDayTe = jsonData.has("dayDienDayTeThietBi") ? jsonData.getString("dayDienDayTeThietBi") : null;
            mQuatGiaiNhiet = jsonData.has("quatGiaiNhietThietBi") ? jsonData.getString("quatGiaiNhietThietBi") : null;

            mTinhTrangODF = jsonData.has("odfTinhTrangODF") ? jsonData.getString("odfTinhTrangODF") : null;
            mOcVitCoDinh = jsonData.has("odfOcVitCoDinhCoupler") ? jsonData.getString("odfOcVitCoDinhCoupler") : null;
            mBitKinCoupler = jsonData.has("odfBitKinCouplerChuaSuDung") ? jsonData.getString("odfBitKinCouplerChuaSuDung") : null;

            mDayNhayDayRJ = jsonData.has("dayNhayDayRJ") ? jsonData.getString("dayNhayDayRJ") : null;
            mNhanThietBi = jsonData.has("nhanThietBiNhanDayNhayQuang") ? jsonData.getString("nhanThietBiNhanDayNhayQuang") : null;
        } catch (JSONException e) {
            // The exception is only printed, so the constructor still returns an object, possibly
            // missing some readings.
            e.printStackTrace();
        }
    }

    /**
     * These accessors do no checking: null is stored and returned as is, and getJsonObjectData
     * then leaves that key out.
     */
    public String getRack() {
        return mRack;
    }

    public void setRack(String rack) {
        this.mRack = rack;
    }

    public String getTongTaiNguon() {
        return mTongTaiNguon;
    }

    public void setTongTaiNguon(String tongTaiNguon) {
        this.mTongTaiNguon = tongTaiNguon;
    }

    public String getNguonDienApDC() {
        return mNguonDienApDC;
    }

    public void setNguonDienApDC(String nguonDienApDC) {
        this.mNguonDienApDC = nguonDienApDC;
    }

    public String getNguonRectifier() {
        return mNguonRectifier;
    }

    public void setNguonRectifier(String nguonRectifier) {
        this.mNguonRectifier = nguonRectifier;
    }

    public String getNguonDayDienCB() {
        return mNguonDayDienCB;
    }

    public void setNguonDayDienCB(String nguonDayDienCB) {
        this.mNguonDayDienCB = nguonDayDienCB;
    }

    public String getNguonDayDienAlarm() {
        return mNguonDayDienAlarm;
    }

    public void setNguonDayDienAlarm(String nguonDayDienAlarm) {
        this.mNguonDayDienAlarm = nguonDayDienAlarm;
    }

    public String getSwitchOltDenTinHieu() {
        return mSwitchOltDenTinHieu;
    }

    public void setSwitchOltDenTinHieu(String switchOltDenTinHieu) {
        this.mSwitchOltDenTinHieu = switchOltDenTinHieu;
    }

    public String getSwitchOltPortChuaDungDuocBitKin() {
        return mSwitchOltPortChuaDungDuocBitKin;
    }

    public void setSwitchOltPortChuaDungDuocBitKin(String switchOltPortChuaDungDuocBitKin) {
        this.mSwitchOltPortChuaDungDuocBitKin = switchOltPortChuaDungDuocBitKin;
    }

    public String getSwitchOltAlarm() {
        return mSwitchOltAlarm;
    }

    public void setSwitchOltAlarm(String switchOltAlarm) {
        this.mSwitchOltAlarm = switchOltAlarm;
    }

    public String getDayDienDayTe() {
        return mDayDienDayTe;
    }

    public void setDayDienDayTe(String dayDienDayTe) {
        this.mDayDienDayTe = dayDienDayTe;
    }

    public String getQuatGiaiNhiet() {
        return mQuatGiaiNhiet;
    }

    public void setQuatGiaiNhiet(String quatGiaiNhiet) {
        this.mQuatGiaiNhiet = quatGiaiNhiet;
    }

    public String getTinhTrangODF() {
        return mTinhTrangODF;
    }

    public void setTinhTrangODF(String tinhTrangODF) {
        this.mTinhTrangODF = tinhTrangODF;
    }

    public String getOcVitCoDinh() {
        return mOcVitCoDinh;
    }

    public void setOcVitCoDinh(String ocVitCoDinh) {
        this.mOcVitCoDinh = ocVitCoDinh;
    }

    public String getBitKinCoupler() {
        return mBitKinCoupler;
    }

    public void setBitKinCoupler(String bitKinCoupler) {
        this.mBitKinCoupler = bitKinCoupler;
    }

    public String getDayNhayDayRJ() {
        return mDayNhayDayRJ;
    }

    public void setDayNhayDayRJ(String dayNhayDayRJ) {
        this.mDayNhayDayRJ = dayNhayDayRJ;
    }

    public String getNhanThietBi() {
        return mNhanThietBi;
    }

    public void setNhanThietBi(String nhanThietBi) {
        this.mNhanThietBi = nhanThietBi;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isFinish) {
        // The readings are added to the object the base returns. A key equal to one the base
        // already wrote would replace the base value.
        JSONObject jsonData = super.getJsonObjectData(isFinish);
        try {
            // With org.json, put with a null value removes the key rather than storing null. For
            // example, if mRack is null there is no "rack" key, and the JSON constructor reading
            // this output sets mRack to null again.
            jsonData.put("rack", mRack);
            jsonData.put("nguonTongTaiNguon", mTongTaiNguon);
            jsonData.put("nguonDienApDC", mNguonDienApDC);
            jsonData.put("nguonRectifier", mNguonRectifier);
            jsonData.put("nguonDayDienCB", mNguonDayDienCB);
            jsonData.put("nguonAlarmRectifier", mNguonDayDienAlarm);

            jsonData.put("switchOltDenTinHieu", mSwitchOltDenTinHieu);
            jsonData.put("switchOltPortChuaDungDuocBitKin", mSwitchOltPortChuaDungDuocBitKin);
            jsonData.put("switchOltAlarmSwitchOltDslam", mSwitchOltAlarm);

            jsonData.put("dayDienDayTeThietBi", mDayDienDayTe);
            jsonData.put("quatGiaiNhietThietBi", mQuatGiaiNhiet);

            jsonData.put("odfTinhTrangODF", mTinhTrangODF);
            jsonData.put("odfOcVitCoDinhCoupler", mOcVitCoDinh);
            jsonData.put("odfBitKinCouplerChuaSuDung", mBitKinCoupler);

            jsonData.put("dayNhayDayRJ", mDayNhayDayRJ);
            jsonData.put("nhanThietBiNhanDayNhayQuang", mNhanThietBi);
        } catch (JSONException e) {
            // The exception is only printed, so the returned object may hold only the keys put
            // before the failure.
            e.printStackTrace();
        }
        // This is the same instance the base created, now extended with the readings.
        return jsonData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes first. The sixteen strings follow in the exact order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        // writeString accepts null, and the matching readString returns null, so absent readings
        // survive the round trip.
        dest.writeString(mRack);
        dest.writeString(mTongTaiNguon);
        dest.writeString(mNguonDienApDC);
        dest.writeString(mNguonRectifier);
        dest.writeString(mNguonDayDienCB);
        dest.writeString(mNguonDayDienAlarm);

        dest.writeString(mSwitchOltDenTinHieu);
        dest.writeString(mSwitchOltPortChuaDungDuocBitKin);
        dest.writeString(mSwitchOltAlarm);

        dest.writeString(mDayDienDayTe);
        dest.writeString(mQuatGiaiNhiet);

        dest.writeString(mTinhTrangODF);
        dest.writeString(mOcVitCoDinh);
        dest.writeString(mBitKinCoupler);

        dest.writeString(mDayNhayDayRJ);
        dest.writeString(mNhanThietBi);
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the Parcel carries no file descriptors.
        return 0;
    }

    protected PopRoomStep5(Parcel in) {
        // The reads must follow writeToParcel field for field. Any swap would silently put values
        // into the wrong fields, because every field has the same type.
        super(in);
        mRack = in.readString();
        mTongTaiNguon = in.readString();
        mNguonDienApDC = in.readString();
        mNguonRectifier = in.readString();
        mNguonDayDienCB = in.readString();
        mNguonDayDienAlarm = in.readString();

        mSwitchOltDenTinHieu = in.readString();
        mSwitchOltPortChuaDungDuocBitKin = in.readString();
        mSwitchOltAlarm = in.readString();

        mDayDienDayTe = in.readString();
        mQuatGiaiNhiet = in.readString();

        mTinhTrangODF = in.readString();
        mOcVitCoDinh = in.readString();
        mBitKinCoupler = in.readString();

        mDayNhayDayRJ = in.readString();
        mNhanThietBi = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object from a Parcel.
     * createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PopRoomStep5> CREATOR = new Parcelable.Creator<PopRoomStep5>() {
        @Override
        public PopRoomStep5 createFromParcel(Parcel in) {
            return new PopRoomStep5(in);
        }

        @Override
        public PopRoomStep5[] newArray(int size) {
            // The array comes back filled with nulls; the framework fills it.
            return new PopRoomStep5[size];
        }
    };
}
