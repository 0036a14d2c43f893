/*
 * Holds one step's string values on top of the data PopBase keeps, and moves them between a
 * JSONObject, the object's fields and an Android Parcel. The JSON constructor, getJsonObjectData,
 * writeToParcel and the Parcel constructor each call PopBase first, so base data is handled before
 * this step's values. The JSON constructor and getJsonObjectData use the same sixteen keys, so
 * output from one reads back through the other. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel is read back by position, not by name.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopBuildingStep3 extends PopBase {
    /**
     * Every field keeps the raw string from its JSON key, with no parsing or checking. A field
     * stays null until it is set, read from a key that is present, or restored from a Parcel.
     */
    private String mTuSino;
    private String mRack;
    private String mTongTaiNguon;
    private String mNguonDienApDC;
    private String mNguonRectifier;
    private String mNguonDayDienCB;
    private String mNguonAlarm;
    private String mSwitchOltDenTinHieu;
    private String mSwitchOltPortChuaDungDuocBitKin;
    private String mSwitchOltDayDienDayTe;
    private String mSwitchOltQuatTrenThietBi;
    private String mODF;
    private String mDayNhayDayRJ;
    private String mCoupler;
    private String mDanNhan;
    private String mCheckElectricalLeakage;

    /**
     * Leaves every field of this class null, so its values come only from the setters.
     */
    public PopBuildingStep3() {
    }

    /**
     * PopBase reads the base fields first. The keys below are read in order inside one try; a
     * missing key leaves only its own field null and the later ones are still read. Any exception
     * is only printed, never rethrown.
     */
    public PopBuildingStep3(JSONObject object) {
        super(object);
        try {
            // Several keys differ from their field names. For example, "tuSinoPDU" feeds mTuSino
            // and "dayDienDayTe" feeds mSwitchOltDayDienDayTe. The key, not the field name, must
            // match getJsonObjectData. getString turns a non-string value into text, so a number 5
            // is stored as "5".
            mTuSino = object.has("tuSinoPDU") ? object.getString("tuSinoPDU") : null;
            mRack = object.has("rack") ? object.getString("rack") : null;
            mTongTaiNguon = object.has("nguonTongTaiNguon") ? object.getString("nguonTongTaiNguon") : null;
            mNguonDienApDC = object.has("nguonDienApDC") ? object.getString("nguonDienApDC") : null;
            mNguonRectifier = object.has("nguonRectifier") ? object.getString("nguonRectifier") : null;
            mNguonDayDienCB = object.has("nguonDayDienCB") ? object.getString("nguonDayDienCB") : null;
            mNguonAlarm = object.has("nguonAlarm") ? object.getString("nguonAlarm") : null;
            mSwitchOltDenTinHieu = object.has("switchOltDenTinHieu") ? object.getString("switchOltDenTinHieu") : null;
            mSwitchOltPortChuaDungDuocBitKin = object.has("switchOltPortChuaDungDuocBitKin") ? object.getString("switchOltPortChuaDungDuocBitKin") : null;
            mSwitchOltDayDienDayTe = object.has("dayDienDayTe") ? object.getString("dayDienDayTe") : null;
            mSwitchOltQuatTrenThietBi = object.has("quatTrenThietBi") ? object.getString("quatTrenThietBi") : null;
            mODF = object.has("odf") ? object.getString("odf") : null;
            mDayNhayDayRJ = object.has("dayNhayDayRJ") ? object.getString("dayNhayDayRJ") : null;
            mCoupler = object.has("coupler") ? object.getString("coupler") : null;
            mDanNhan = object.has("danNhan") ? object.getString("danNhan") : null;
            mCheckElectricalLeakage = object.has("kiemTraRoRiDien") ? object.getString("kiemTraRoRiDien") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTuSino() {
        return mTuSino;
    }

    public void setTuSino(String tuSino) {
        mTuSino = tuSino;
    }

    public String getRack() {
        return mRack;
    }

    public void setRack(String rack) {
        mRack = rack;
    }

    public String getTongTaiNguon() {
        return mTongTaiNguon;
    }

    public void setTongTaiNguon(String tongTaiNguon) {
        mTongTaiNguon = tongTaiNguon;
    }

    public String getNguonDienApDC() {
        return mNguonDienApDC;
    }

    public void setNguonDienApDC(String nguonDienApDC) {
        mNguonDienApDC = nguonDienApDC;
    }

    public String getNguonRectifier() {
        return mNguonRectifier;
    }

    public void setNguonRectifier(String nguonRectifier) {
        mNguonRectifier = nguonRectifier;
    }

    public String getNguonDayDienCB() {
        return mNguonDayDienCB;
    }

    public void setNguonDayDienCB(String nguonDayDienCB) {
        mNguonDayDienCB = nguonDayDienCB;
    }

    public String getNguonAlarm() {
        return mNguonAlarm;
    }

    public void setNguonAlarm(String nguonAlarm) {
        mNguonAlarm = nguonAlarm;
    }

    public String getSwitchOltDenTinHieu() {
        return mSwitchOltDenTinHieu;
    }

    public void setSwitchOltDenTinHieu(String switchOltDenTinHieu) {
        mSwitchOltDenTinHieu = switchOltDenTinHieu;
    }

    public String getSwitchOltPortChuaDungDuocBitKin() {
        return mSwitchOltPortChuaDungDuocBitKin;
    }

    public void setSwitchOltPortChuaDungDuocBitKin(String switchOltPortChuaDungDuocBitKin) {
        mSwitchOltPortChuaDungDuocBitKin = switchOltPortChuaDungDuocBitKin;
    }

    /**
     * Read from and written to the key "dayDienDayTe", which has no switchOlt prefix.
     */
    public String getSwitchOltDayDienDayTe() {
        return mSwitchOltDayDienDayTe;
    }

    public void setSwitchOltDayDienDayTe(String switchOltDayDienDayTe) {
        mSwitchOltDayDienDayTe = switchOltDayDienDayTe;
    }

    public String getSwitchOltQuatTrenThietBi() {
        return mSwitchOltQuatTrenThietBi;
    }

    public void setSwitchOltQuatTrenThietBi(String switchOltQuatTrenThietBi) {
        mSwitchOltQuatTrenThietBi = switchOltQuatTrenThietBi;
    }

    public String getODF() {
        return mODF;
    }

    public void setODF(String ODF) {
        mODF = ODF;
    }

    public String getDayNhayDayRJ() {
        return mDayNhayDayRJ;
    }

    public void setDayNhayDayRJ(String dayNhayDayRJ) {
        mDayNhayDayRJ = dayNhayDayRJ;
    }

    public String getCoupler() {
        return mCoupler;
    }

    public void setCoupler(String coupler) {
        mCoupler = coupler;
    }

    public String getDanNhan() {
        return mDanNhan;
    }

    public void setDanNhan(String danNhan) {
        mDanNhan = danNhan;
    }

    public String getCheckElectricalLeakage() {
        return mCheckElectricalLeakage;
    }

    public void setCheckElectricalLeakage(String checkElectricalLeakage) {
        mCheckElectricalLeakage = checkElectricalLeakage;
    }

    /**
     * Starts from the base object, so base fields are included, then adds this step's keys. For a
     * null field, put drops the key instead of writing a null. Reading that output back leaves
     * that field null in the JSON constructor.
     */
    @Override
    public JSONObject getJsonObjectData(boolean isUpload) {
        JSONObject jsonObject = super.getJsonObjectData(isUpload);
        try {
            jsonObject.put("tuSinoPDU", mTuSino);
            jsonObject.put("rack", mRack);
            jsonObject.put("nguonTongTaiNguon", mTongTaiNguon);
            jsonObject.put("nguonDienApDC", mNguonDienApDC);
            jsonObject.put("nguonRectifier", mNguonRectifier);
            jsonObject.put("nguonDayDienCB", mNguonDayDienCB);
            jsonObject.put("nguonAlarm", mNguonAlarm);
            jsonObject.put("switchOltDenTinHieu", mSwitchOltDenTinHieu);
            jsonObject.put("switchOltPortChuaDungDuocBitKin", mSwitchOltPortChuaDungDuocBitKin);
            // Must stay the same key as in the JSON constructor. If it is renamed on only one
            // side, reading the output back leaves this field null.
            jsonObject.put("dayDienDayTe", mSwitchOltDayDienDayTe);
            jsonObject.put("quatTrenThietBi", mSwitchOltQuatTrenThietBi);
            jsonObject.put("odf", mODF);
            jsonObject.put("dayNhayDayRJ", mDayNhayDayRJ);
            jsonObject.put("coupler", mCoupler);
            jsonObject.put("danNhan", mDanNhan);
            jsonObject.put("kiemTraRoRiDien", mCheckElectricalLeakage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The catch only prints, so the object is returned with whatever keys were put before any
        // failure.
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base data goes first, so the Parcel constructor must call super(in) before reading
        // these values, and read them in the same order.
        super.writeToParcel(dest, flags);
        // writeString records null as null, so an unset field comes back null rather than as an
        // empty string.
        dest.writeString(this.mTuSino);
        dest.writeString(this.mRack);
        dest.writeString(this.mTongTaiNguon);
        dest.writeString(this.mNguonDienApDC);
        dest.writeString(this.mNguonRectifier);
        dest.writeString(this.mNguonDayDienCB);
        dest.writeString(this.mNguonAlarm);
        dest.writeString(this.mSwitchOltDenTinHieu);
        dest.writeString(this.mSwitchOltPortChuaDungDuocBitKin);
        dest.writeString(this.mSwitchOltDayDienDayTe);
        dest.writeString(this.mSwitchOltQuatTrenThietBi);
        dest.writeString(this.mODF);
        dest.writeString(this.mDayNhayDayRJ);
        dest.writeString(this.mCoupler);
        dest.writeString(this.mDanNhan);
        dest.writeString(this.mCheckElectricalLeakage);
    }

    protected PopBuildingStep3(Parcel in) {
        // Reads in exactly the order writeToParcel writes: base data, then these sixteen strings.
        // Adding, removing or moving a field on only one side shifts every later value into the
        // wrong field.
        super(in);
        this.mTuSino = in.readString();
        this.mRack = in.readString();
        this.mTongTaiNguon = in.readString();
        this.mNguonDienApDC = in.readString();
        this.mNguonRectifier = in.readString();
        this.mNguonDayDienCB = in.readString();
        this.mNguonAlarm = in.readString();
        this.mSwitchOltDenTinHieu = in.readString();
        this.mSwitchOltPortChuaDungDuocBitKin = in.readString();
        this.mSwitchOltDayDienDayTe = in.readString();
        this.mSwitchOltQuatTrenThietBi = in.readString();
        this.mODF = in.readString();
        this.mDayNhayDayRJ = in.readString();
        this.mCoupler = in.readString();
        this.mDanNhan = in.readString();
        this.mCheckElectricalLeakage = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static field by name when unparcelling. createFromParcel runs
     * the Parcel constructor, and newArray returns an empty array of the requested size.
     */
    public static final Parcelable.Creator<PopBuildingStep3> CREATOR = new Parcelable.Creator<PopBuildingStep3>() {
        @Override
        public PopBuildingStep3 createFromParcel(Parcel source) {
            return new PopBuildingStep3(source);
        }

        @Override
        public PopBuildingStep3[] newArray(int size) {
            return new PopBuildingStep3[size];
        }
    };
}
