/*
 * Holds twenty optional text values, kept as pairs that share a key prefix and end in SL or TT.
 * The values move between a JSONObject, an Android Parcel and getters and setters. Each pair sits
 * together in every list: fields, JSON reads, JSON writes and parcel reads and writes. The JSON
 * constructor and getJsonObjectData use identical keys and defer to PopBase for its own fields
 * first. The Parcel constructor and writeToParcel also start with the base and then handle the
 * twenty fields in one fixed order. A Parcel matches values by position only, so that order must
 * match on both sides.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOutDoorStep3 extends PopBase {

    private String mNguonSL;

    private String mNguonTT;

    private String mRectifierSL;

    private String mRectifierTT;

    private String mOltSL;

    private String mOltTT;

    private String mAccuSL;

    private String mAccuTT;

    /**
     * Stored under the JSON key "dslamSL", in lower case, unlike the field name.
     */
    private String mDsLamSL;

    /**
     * Stored under the JSON key "dslamTT".
     */
    private String mDsLamTT;

    /**
     * Stored under the JSON key "cardDslamSL". Its setter is spelled setCardDSLamSL, with a
     * capital S that the getter does not have.
     */
    private String mCardDsLamSL;

    private String mCardDsLamTT;

    private String mSwitchSL;

    private String mSwitchTT;

    private String mMxSL;

    private String mMxTT;

    /**
     * Stored under the JSON key "modulQuangSL". Its getter and setter use the spelling "Module".
     */
    private String mModulQuangSL;

    /**
     * The field name has the "e" but the JSON key "modulQuangTT" does not. Both the JSON
     * constructor and getJsonObjectData use that key.
     */
    private String mModuleQuangTT;

    private String mMayLanhSL;

    private String mMayLanhTT;

    /**
     * Leaves all twenty fields null. Each one is left out of getJsonObjectData and written as a
     * null string to a Parcel until a setter gives it a value.
     */
    public PopOutDoorStep3() {
    }

    /**
     * All twenty reads share one try. A missing key leaves only its own field null, and the reads
     * after it still run.
     */
    public PopOutDoorStep3(JSONObject json) {
        // Base fields are read from the same json first, before the twenty reads that follow.
        super(json);
        try {
            // getString turns a non-string value into text, so a number 4 becomes "4" here.
            this.mNguonSL = json.has("nguonSL") ? json.getString("nguonSL") : null;
            this.mNguonTT = json.has("nguonTT") ? json.getString("nguonTT") : null;
            this.mRectifierSL = json.has("rectifierSL") ? json.getString("rectifierSL") : null;
            this.mRectifierTT = json.has("rectifierTT") ? json.getString("rectifierTT") : null;
            this.mOltSL = json.has("oltSL") ? json.getString("oltSL") : null;
            this.mOltTT = json.has("oltTT") ? json.getString("oltTT") : null;
            this.mAccuSL = json.has("accuSL") ? json.getString("accuSL") : null;
            this.mAccuTT = json.has("accuTT") ? json.getString("accuTT") : null;
            this.mDsLamSL = json.has("dslamSL") ? json.getString("dslamSL") : null;
            this.mDsLamTT = json.has("dslamTT") ? json.getString("dslamTT") : null;
            this.mCardDsLamSL = json.has("cardDslamSL") ? json.getString("cardDslamSL") : null;
            this.mCardDsLamTT = json.has("cardDslamTT") ? json.getString("cardDslamTT") : null;
            this.mSwitchSL = json.has("switchSL") ? json.getString("switchSL") : null;
            this.mSwitchTT = json.has("switchTT") ? json.getString("switchTT") : null;
            this.mMxSL = json.has("mxSL") ? json.getString("mxSL") : null;
            this.mMxTT = json.has("mxTT") ? json.getString("mxTT") : null;
            this.mModulQuangSL = json.has("modulQuangSL") ? json.getString("modulQuangSL") : null;
            this.mModuleQuangTT = json.has("modulQuangTT") ? json.getString("modulQuangTT") : null;
            this.mMayLanhSL = json.has("mayLanhSL") ? json.getString("mayLanhSL") : null;
            this.mMayLanhTT = json.has("mayLanhTT") ? json.getString("mayLanhTT") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the twenty strings in the exact order writeToParcel writes them, after super(in) has
     * taken the base part. To add a field, add it at the same position in both methods, or every
     * later value moves into the wrong field.
     */
    protected PopOutDoorStep3(Parcel in) {
        super(in);
        mNguonSL = in.readString();
        mNguonTT = in.readString();
        mRectifierSL = in.readString();
        mRectifierTT = in.readString();
        mOltSL = in.readString();
        mOltTT = in.readString();
        mAccuSL = in.readString();
        mAccuTT = in.readString();
        mDsLamSL = in.readString();
        mDsLamTT = in.readString();
        mCardDsLamSL = in.readString();
        mCardDsLamTT = in.readString();
        mSwitchSL = in.readString();
        mSwitchTT = in.readString();
        mMxSL = in.readString();
        mMxTT = in.readString();
        mModulQuangSL = in.readString();
        mModuleQuangTT = in.readString();
        mMayLanhSL = in.readString();
        mMayLanhTT = in.readString();
    }

    public String getNguonSL() {
        return mNguonSL;
    }

    public void setNguonSL(String nguonSL) {
        this.mNguonSL = nguonSL;
    }

    public String getNguonTT() {
        return mNguonTT;
    }

    public void setNguonTT(String nguonTT) {
        this.mNguonTT = nguonTT;
    }

    public String getRectifierSL() {
        return mRectifierSL;
    }

    public void setRectifierSL(String rectifierSL) {
        this.mRectifierSL = rectifierSL;
    }

    public String getRectifierTT() {
        return mRectifierTT;
    }

    public void setRectifierTT(String rectifierTT) {
        this.mRectifierTT = rectifierTT;
    }

    public String getOltSL() {
        return mOltSL;
    }

    public void setOltSL(String oltSL) {
        this.mOltSL = oltSL;
    }

    public String getOltTT() {
        return mOltTT;
    }

    public void setOltTT(String oltTT) {
        this.mOltTT = oltTT;
    }

    public String getAccuSL() {
        return mAccuSL;
    }

    public void setAccuSL(String accuSL) {
        this.mAccuSL = accuSL;
    }

    public String getAccuTT() {
        return mAccuTT;
    }

    public void setAccuTT(String accuTT) {
        this.mAccuTT = accuTT;
    }

    public String getDsLamSL() {
        return mDsLamSL;
    }

    public void setDsLamSL(String dsLamSL) {
        this.mDsLamSL = dsLamSL;
    }

    public String getDsLamTT() {
        return mDsLamTT;
    }

    public void setDsLamTT(String dsLamTT) {
        this.mDsLamTT = dsLamTT;
    }

    public String getCardDsLamSL() {
        return mCardDsLamSL;
    }

    /**
     * Assigns mCardDsLamSL; the name differs only in letter case from the getter getCardDsLamSL.
     */
    public void setCardDSLamSL(String cardDsLamSL) {
        this.mCardDsLamSL = cardDsLamSL;
    }

    public String getCardDsLamTT() {
        return mCardDsLamTT;
    }

    public void setCardDsLamTT(String cardDsLamTT) {
        this.mCardDsLamTT = cardDsLamTT;
    }

    public String getSwitchSL() {
        return mSwitchSL;
    }

    public void setSwitchSL(String switchSL) {
        this.mSwitchSL = switchSL;
    }

    public String getSwitchTT() {
        return mSwitchTT;
    }

    public void setSwitchTT(String switchTT) {
        this.mSwitchTT = switchTT;
    }

    public String getMxSL() {
        return mMxSL;
    }

    public void setMxSL(String mxSL) {
        this.mMxSL = mxSL;
    }

    public String getMxTT() {
        return mMxTT;
    }

    public void setMxTT(String mxTT) {
        this.mMxTT = mxTT;
    }

    /**
     * Returns mModulQuangSL, whose field and JSON key are both spelled "Modul".
     */
    public String getModuleQuangSL() {
        return mModulQuangSL;
    }

    public void setModuleQuangSL(String modulQuangSL) {
        this.mModulQuangSL = modulQuangSL;
    }

    public String getModuleQuangTT() {
        return mModuleQuangTT;
    }

    public void setModuleQuangTT(String moduleQuangTT) {
        this.mModuleQuangTT = moduleQuangTT;
    }

    public String getMayLanhSL() {
        return mMayLanhSL;
    }

    public void setMayLanhSL(String mayLanhSL) {
        this.mMayLanhSL = mayLanhSL;
    }

    public String getMayLanhTT() {
        return mMayLanhTT;
    }

    public void setMayLanhTT(String mayLanhTT) {
        this.mMayLanhTT = mayLanhTT;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isSetValue) {
        // The twenty keys are added on top of the base object's keys. put replaces an entry with
        // the same name, so a clash with a base key would keep only this class's value.
        JSONObject tmp = super.getJsonObjectData(isSetValue);
        try {
            // put with a null value removes the key instead of storing null. Fields never set are
            // therefore absent from the result, and the JSON constructor reads them back as null.
            tmp.put("nguonSL", this.mNguonSL);
            tmp.put("nguonTT", this.mNguonTT);
            tmp.put("rectifierSL", this.mRectifierSL);
            tmp.put("rectifierTT", this.mRectifierTT);
            tmp.put("oltSL", this.mOltSL);
            tmp.put("oltTT", this.mOltTT);
            tmp.put("accuSL", this.mAccuSL);
            tmp.put("accuTT", this.mAccuTT);
            tmp.put("dslamSL", this.mDsLamSL);
            tmp.put("dslamTT", this.mDsLamTT);
            tmp.put("cardDslamSL", this.mCardDsLamSL);
            tmp.put("cardDslamTT", this.mCardDsLamTT);
            tmp.put("switchSL", this.mSwitchSL);
            tmp.put("switchTT", this.mSwitchTT);
            tmp.put("mxSL", this.mMxSL);
            tmp.put("mxTT", this.mMxTT);
            tmp.put("modulQuangSL", this.mModulQuangSL);
            tmp.put("modulQuangTT", this.mModuleQuangTT);
            tmp.put("mayLanhSL", this.mMayLanhSL);
            tmp.put("mayLanhTT", this.mMayLanhTT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part goes first to match super(in) at the start of the Parcel constructor. The
        // pairs follow in the same order the constructor reads them.
        super.writeToParcel(dest, flags);
        // writeString accepts null and readString returns null for it, so unset values stay null
        // after the round trip.
        dest.writeString(this.mNguonSL);
        dest.writeString(this.mNguonTT);
        dest.writeString(this.mRectifierSL);
        dest.writeString(this.mRectifierTT);
        dest.writeString(this.mOltSL);
        dest.writeString(this.mOltTT);
        dest.writeString(this.mAccuSL);
        dest.writeString(this.mAccuTT);
        dest.writeString(this.mDsLamSL);
        dest.writeString(this.mDsLamTT);
        dest.writeString(this.mCardDsLamSL);
        dest.writeString(this.mCardDsLamTT);
        dest.writeString(this.mSwitchSL);
        dest.writeString(this.mSwitchTT);
        dest.writeString(this.mMxSL);
        dest.writeString(this.mMxTT);
        dest.writeString(this.mModulQuangSL);
        dest.writeString(this.mModuleQuangTT);
        dest.writeString(this.mMayLanhSL);
        dest.writeString(this.mMayLanhTT);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel needs special handling such as file descriptors, so this returns
        // 0.
        return 0;
    }

    /**
     * Android finds this static field by its name CREATOR. createFromParcel rebuilds through the
     * protected constructor, which reads the base part and then the twenty fields.
     */
    public static final Parcelable.Creator<PopOutDoorStep3> CREATOR = new Parcelable.Creator<PopOutDoorStep3>() {
        @Override
        public PopOutDoorStep3 createFromParcel(Parcel in) {
            return new PopOutDoorStep3(in);
        }

        @Override
        public PopOutDoorStep3[] newArray(int size) {
            // Allocates a typed array whose slots all start null.
            return new PopOutDoorStep3[size];
        }
    };

}
