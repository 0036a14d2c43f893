/*
 * Holds twelve string values on top of PopBase and moves them between a JSONObject and an Android
 * Parcel. The JSON constructor and getJsonObjectData use the same key names, so JSON written by
 * one can be read by the other; a null field is missing from that JSON and comes back null when
 * read. writeToParcel and the Parcel constructor both handle PopBase's part first and then the
 * twelve strings in one fixed order. CREATOR connects the Parcel constructor to Android's
 * unparceling, and the getters and setters hold no logic.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOutDoorStep5 extends PopBase {
    /**
     * Each field holds whatever string the JSON or parcel supplied, or null; nothing here parses
     * or checks the content, and null stands both for unset and for absent from the source JSON.
     */
    private String mTongTaiNguon;
    private String mNguonDienApDC;
    private String mNguonRectifier;
    private String mNguonDayDienCB;
    private String mNguonAlarm;
    private String mSwitchOltDenTinHieu;
    private String mSwitchOltPortChuaDungDuocBitKin;
    private String mAlarmSwitchOltDslam;
    private String mDayDienDayTe;
    private String mQuatThietBi;
    private String mNhanThietBi;
    private String mNhayQuangDayRJ;

    /**
     * Leaves every field of this class null until a setter fills it.
     */
    public PopOutDoorStep5() {
    }

    /**
     * A missing key leaves only its own field null; the fields after it are still read.
     */
    public PopOutDoorStep5(JSONObject jsonObject) {
        // PopBase gets the same object first, so its part is set before any field of this class is
        // read.
        super(jsonObject);

        // All reads share one try block. If a getString call throws, every field after it stays
        // null and the exception is only printed, so construction still finishes with a partly
        // filled object.
        try {
            // Key names do not always match field names: nguonDayDienAlarm fills mNguonAlarm,
            // dayDienDayTerThietBi fills mDayDienDayTe and nhanDayNhayQuangRJ fills
            // mNhayQuangDayRJ. getJsonObjectData writes the same keys, so a rename must change
            // both places.
            mTongTaiNguon = jsonObject.has("nguonTongTaiNguon") ? jsonObject.getString("nguonTongTaiNguon") : null;
            mNguonDienApDC = jsonObject.has("nguonDienApDC") ? jsonObject.getString("nguonDienApDC") : null;
            mNguonRectifier = jsonObject.has("nguonRectifier") ? jsonObject.getString("nguonRectifier") : null;
            mNguonDayDienCB = jsonObject.has("nguonDayDienCB") ? jsonObject.getString("nguonDayDienCB") : null;
            mNguonAlarm = jsonObject.has("nguonDayDienAlarm") ? jsonObject.getString("nguonDayDienAlarm") : null;
            mSwitchOltDenTinHieu = jsonObject.has("switchOltDenTinHieu") ? jsonObject.getString("switchOltDenTinHieu") : null;
            mSwitchOltPortChuaDungDuocBitKin = jsonObject.has("switchOltPortChuaDungDuocBitKin") ? jsonObject.getString("switchOltPortChuaDungDuocBitKin") : null;
            mAlarmSwitchOltDslam = jsonObject.has("alarmSwitchOltDslam") ? jsonObject.getString("alarmSwitchOltDslam") : null;
            mDayDienDayTe = jsonObject.has("dayDienDayTerThietBi") ? jsonObject.getString("dayDienDayTerThietBi") : null;
            mQuatThietBi = jsonObject.has("quatThietBi") ? jsonObject.getString("quatThietBi") : null;
            mNhanThietBi = jsonObject.has("nhanThietBi") ? jsonObject.getString("nhanThietBi") : null;
            mNhayQuangDayRJ = jsonObject.has("nhanDayNhayQuangRJ") ? jsonObject.getString("nhanDayNhayQuangRJ") : null;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The accessors store and return the reference with no checks, and a null set here is left out
     * of the JSON output.
     */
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

    public String getNguonAlarm() {
        return mNguonAlarm;
    }

    public void setNguonAlarm(String nguonAlarm) {
        this.mNguonAlarm = nguonAlarm;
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

    public String getAlarmSwitchOltDslam() {
        return mAlarmSwitchOltDslam;
    }

    public void setAlarmSwitchOltDslam(String alarmSwitchOltDslam) {
        this.mAlarmSwitchOltDslam = alarmSwitchOltDslam;
    }

    public String getDayDienDayTe() {
        return mDayDienDayTe;
    }

    public void setDayDienDayTe(String dayDienDayTe) {
        this.mDayDienDayTe = dayDienDayTe;
    }

    public String getQuatThietBi() {
        return mQuatThietBi;
    }

    public void setQuatThietBi(String quatThietBi) {
        this.mQuatThietBi = quatThietBi;
    }

    public String getNhanThietBi() {
        return mNhanThietBi;
    }

    public void setNhanThietBi(String nhanThietBi) {
        this.mNhanThietBi = nhanThietBi;
    }

    public String getNhayQuangDayRJ() {
        return mNhayQuangDayRJ;
    }

    public void setNhayQuangDayRJ(String nhayQuangDayRJ) {
        this.mNhayQuangDayRJ = nhayQuangDayRJ;
    }

    @Override
    public JSONObject getJsonObjectData(boolean imageToBase64) {
        // The base data goes in first and this step's keys are added to the same object. org.json
        // removes a key when put is given null, so null fields are left out. Reading that output
        // back leaves those fields null.
        JSONObject jsonObject = super.getJsonObjectData(imageToBase64);
        // A JSONException here stops the remaining puts and is only printed, so the partly filled
        // object is still returned.
        try {
            jsonObject.put("nguonTongTaiNguon", mTongTaiNguon);
            jsonObject.put("nguonDienApDC", mNguonDienApDC);
            jsonObject.put("nguonRectifier", mNguonRectifier);
            jsonObject.put("nguonDayDienCB", mNguonDayDienCB);
            jsonObject.put("nguonDayDienAlarm", mNguonAlarm);
            jsonObject.put("switchOltDenTinHieu", mSwitchOltDenTinHieu);
            jsonObject.put("switchOltPortChuaDungDuocBitKin", mSwitchOltPortChuaDungDuocBitKin);
            jsonObject.put("alarmSwitchOltDslam", mAlarmSwitchOltDslam);
            jsonObject.put("dayDienDayTerThietBi", mDayDienDayTe);
            jsonObject.put("quatThietBi", mQuatThietBi);
            jsonObject.put("nhanThietBi", mNhanThietBi);
            jsonObject.put("nhanDayNhayQuangRJ", mNhayQuangDayRJ);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first and the Parcel constructor calls super(in) first, so PopBase's
        // data sits ahead of these twelve strings. This method and that constructor must keep the
        // same field order: swapping two lines on one side only would put each of those values
        // into the other field.
        super.writeToParcel(dest, flags);
        dest.writeString(mTongTaiNguon);
        dest.writeString(mNguonDienApDC);
        dest.writeString(mNguonRectifier);
        dest.writeString(mNguonDayDienCB);
        dest.writeString(mNguonAlarm);
        dest.writeString(mSwitchOltDenTinHieu);
        dest.writeString(mSwitchOltPortChuaDungDuocBitKin);
        dest.writeString(mAlarmSwitchOltDslam);
        dest.writeString(mDayDienDayTe);
        dest.writeString(mQuatThietBi);
        dest.writeString(mNhanThietBi);
        dest.writeString(mNhayQuangDayRJ);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. writeString and
     * readString carry null through, so an unset field stays null after a round trip.
     */
    protected PopOutDoorStep5(Parcel in) {
        super(in);
        mTongTaiNguon = in.readString();
        mNguonDienApDC = in.readString();
        mNguonRectifier = in.readString();
        mNguonDayDienCB = in.readString();
        mNguonAlarm = in.readString();
        mSwitchOltDenTinHieu = in.readString();
        mSwitchOltPortChuaDungDuocBitKin = in.readString();
        mAlarmSwitchOltDslam = in.readString();
        mDayDienDayTe = in.readString();
        mQuatThietBi = in.readString();
        mNhanThietBi = in.readString();
        mNhayQuangDayRJ = in.readString();
    }

    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a static field named CREATOR on the class it is rebuilding. This one builds
     * a PopOutDoorStep5, so the subclass strings are read as well as PopBase's data.
     */
    public static final Creator<PopOutDoorStep5> CREATOR = new Creator<PopOutDoorStep5>() {
        @Override
        public PopOutDoorStep5 createFromParcel(Parcel in) {
            return new PopOutDoorStep5(in);
        }

        @Override
        public PopOutDoorStep5[] newArray(int size) {
            return new PopOutDoorStep5[size];
        }
    };
}
