/*
 * Extends the base step with ten pairs of text fields, each pair holding an SL and a TT value
 * under matching JSON keys. The JSON constructor, getJsonObjectData, writeToParcel and the Parcel
 * constructor all walk the same twenty fields in the same order after the base fields. That shared
 * order is what keeps a parcel readable and lets JSON output be read back. Getters and setters
 * only store and return the strings; nothing here parses or checks their contents.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class PopBuildingStep2 extends PopBase {
    /**
     * Three pairs use JSON keys spelled differently from their fields: mDsLam* uses "dslam",
     * mCardDsLam* uses "cardDslam" and mModuleQuang* uses "modulQuang". A key renamed in one place
     * must be renamed in both the JSON constructor and getJsonObjectData.
     */
    private String mNguonSL;
    private String mNguonTT;
    private String mRectifierSL;
    private String mRectifierTT;
    private String mOltSL;
    private String mOltTT;
    private String mAccuSL;
    private String mAccuTT;
    private String mDsLamSL;
    private String mDsLamTT;
    private String mCardDsLamSL;
    private String mCardDsLamTT;
    private String mSwitchSL;
    private String mSwitchTT;
    private String mMxSL;
    private String mMxTT;
    private String mModuleQuangSL;
    private String mModuleQuangTT;
    private String mMayLanhSL;
    private String mMayLanhTT;

    /**
     * Leaves all twenty fields and the base fields null. getArrayImage then returns an empty list,
     * and getJsonObjectData would add none of this class's keys.
     */
    public PopBuildingStep2() {

    }

    public PopBuildingStep2(JSONObject data) {
        // The base constructor runs first and catches its own JSON errors, so a bad "hinhAnh"
        // still lets these twenty reads run.
        super(data);
        try {
            // The keys are read in order, and a missing one leaves only its own field null. For
            // example, if "oltSL" is absent, oltSL stays null while the nguon and rectifier pairs
            // and the fourteen fields after it are still set.
            mNguonSL = data.has("nguonSL") ? data.getString("nguonSL") : null;
            mNguonTT = data.has("nguonTT") ? data.getString("nguonTT") : null;
            mRectifierSL = data.has("rectifierSL") ? data.getString("rectifierSL") : null;
            mRectifierTT = data.has("rectifierTT") ? data.getString("rectifierTT") : null;
            mOltSL = data.has("oltSL") ? data.getString("oltSL") : null;
            mOltTT = data.has("oltTT") ? data.getString("oltTT") : null;
            mAccuSL = data.has("accuSL") ? data.getString("accuSL") : null;
            mAccuTT = data.has("accuTT") ? data.getString("accuTT") : null;
            mDsLamSL = data.has("dslamSL") ? data.getString("dslamSL") : null;
            mDsLamTT = data.has("dslamTT") ? data.getString("dslamTT") : null;
            mCardDsLamSL = data.has("cardDslamSL") ? data.getString("cardDslamSL") : null;
            mCardDsLamTT = data.has("cardDslamTT") ? data.getString("cardDslamTT") : null;
            mSwitchSL = data.has("switchSL") ? data.getString("switchSL") : null;
            mSwitchTT = data.has("switchTT") ? data.getString("switchTT") : null;
            mMxSL = data.has("mxSL") ? data.getString("mxSL") : null;
            mMxTT = data.has("mxTT") ? data.getString("mxTT") : null;
            mModuleQuangSL = data.has("modulQuangSL") ? data.getString("modulQuangSL") : null;
            mModuleQuangTT = data.has("modulQuangTT") ? data.getString("modulQuangTT") : null;
            mMayLanhSL = data.has("mayLanhSL") ? data.getString("mayLanhSL") : null;
            mMayLanhTT = data.has("mayLanhTT") ? data.getString("mayLanhTT") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain accessors with no parsing. A value set here is sent as-is by getJsonObjectData and
     * written as-is to a parcel, and a null value drops its JSON key.
     */
    public String getNguonSL() {
        return mNguonSL;
    }

    public void setNguonSL(String nguonSL) {
        mNguonSL = nguonSL;
    }

    public String getNguonTT() {
        return mNguonTT;
    }

    public void setNguonTT(String nguonTT) {
        mNguonTT = nguonTT;
    }

    public String getRectifierSL() {
        return mRectifierSL;
    }

    public void setRectifierSL(String rectifierSL) {
        mRectifierSL = rectifierSL;
    }

    public String getRectifierTT() {
        return mRectifierTT;
    }

    public void setRectifierTT(String rectifierTT) {
        mRectifierTT = rectifierTT;
    }

    public String getOltSL() {
        return mOltSL;
    }

    public void setOltSL(String oltSL) {
        mOltSL = oltSL;
    }

    public String getOltTT() {
        return mOltTT;
    }

    public void setOltTT(String oltTT) {
        mOltTT = oltTT;
    }

    public String getAccuSL() {
        return mAccuSL;
    }

    public void setAccuSL(String accuSL) {
        mAccuSL = accuSL;
    }

    public String getAccuTT() {
        return mAccuTT;
    }

    public void setAccuTT(String accuTT) {
        mAccuTT = accuTT;
    }

    public String getDsLamSL() {
        return mDsLamSL;
    }

    public void setDsLamSL(String dsLamSL) {
        mDsLamSL = dsLamSL;
    }

    public String getDsLamTT() {
        return mDsLamTT;
    }

    public void setDsLamTT(String dsLamTT) {
        mDsLamTT = dsLamTT;
    }

    public String getCardDsLamSL() {
        return mCardDsLamSL;
    }

    public void setCardDsLamSL(String cardDsLamSL) {
        mCardDsLamSL = cardDsLamSL;
    }

    public String getCardDsLamTT() {
        return mCardDsLamTT;
    }

    public void setCardDsLamTT(String cardDsLamTT) {
        mCardDsLamTT = cardDsLamTT;
    }

    public String getSwitchSL() {
        return mSwitchSL;
    }

    public void setSwitchSL(String switchSL) {
        mSwitchSL = switchSL;
    }

    public String getSwitchTT() {
        return mSwitchTT;
    }

    public void setSwitchTT(String switchTT) {
        mSwitchTT = switchTT;
    }

    public String getMxSL() {
        return mMxSL;
    }

    public void setMxSL(String mxSL) {
        mMxSL = mxSL;
    }

    public String getMxTT() {
        return mMxTT;
    }

    public void setMxTT(String mxTT) {
        mMxTT = mxTT;
    }

    public String getModuleQuangSL() {
        return mModuleQuangSL;
    }

    public void setModuleQuangSL(String moduleQuangSL) {
        mModuleQuangSL = moduleQuangSL;
    }

    public String getModuleQuangTT() {
        return mModuleQuangTT;
    }

    public void setModuleQuangTT(String moduleQuangTT) {
        mModuleQuangTT = moduleQuangTT;
    }

    public String getMayLanhSL() {
        return mMayLanhSL;
    }

    public void setMayLanhSL(String mayLanhSL) {
        mMayLanhSL = mayLanhSL;
    }

    public String getMayLanhTT() {
        return mMayLanhTT;
    }

    public void setMayLanhTT(String mayLanhTT) {
        mMayLanhTT = mayLanhTT;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isWorkList) {
        // Adds the twenty keys on top of the base object, using the same spellings the JSON
        // constructor reads, so output fed back to that constructor restores these fields. A null
        // field is dropped: if "mxTT" was absent on input, mMxTT is null and the output has no
        // "mxTT" key either, so the absence carries through.
        JSONObject jsonObject = super.getJsonObjectData(isWorkList);
        try {
            jsonObject.put("nguonSL", mNguonSL);
            jsonObject.put("nguonTT", mNguonTT);
            jsonObject.put("rectifierSL", mRectifierSL);
            jsonObject.put("rectifierTT", mRectifierTT);
            jsonObject.put("oltSL", mOltSL);
            jsonObject.put("oltTT", mOltTT);
            jsonObject.put("accuSL", mAccuSL);
            jsonObject.put("accuTT", mAccuTT);
            jsonObject.put("dslamSL", mDsLamSL);
            jsonObject.put("dslamTT", mDsLamTT);
            jsonObject.put("cardDslamSL", mCardDsLamSL);
            jsonObject.put("cardDslamTT", mCardDsLamTT);
            jsonObject.put("switchSL", mSwitchSL);
            jsonObject.put("switchTT", mSwitchTT);
            jsonObject.put("mxSL", mMxSL);
            jsonObject.put("mxTT", mMxTT);
            jsonObject.put("modulQuangSL", mModuleQuangSL);
            jsonObject.put("modulQuangTT", mModuleQuangTT);
            jsonObject.put("mayLanhSL", mMayLanhSL);
            jsonObject.put("mayLanhTT", mMayLanhTT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the twenty strings, and the Parcel constructor must read them
        // in exactly this order. Because all of them are strings, a swapped pair would not fail.
        // Writing mOltTT before mOltSL would hand each value to the other field on read.
        super.writeToParcel(dest, flags);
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
        dest.writeString(this.mModuleQuangSL);
        dest.writeString(this.mModuleQuangTT);
        dest.writeString(this.mMayLanhSL);
        dest.writeString(this.mMayLanhTT);
    }

    protected PopBuildingStep2(Parcel in) {
        // super(in) must come first because the base wrote the title, note and images ahead of
        // these fields.
        super(in);
        this.mNguonSL = in.readString();
        this.mNguonTT = in.readString();
        this.mRectifierSL = in.readString();
        this.mRectifierTT = in.readString();
        this.mOltSL = in.readString();
        this.mOltTT = in.readString();
        this.mAccuSL = in.readString();
        this.mAccuTT = in.readString();
        this.mDsLamSL = in.readString();
        this.mDsLamTT = in.readString();
        this.mCardDsLamSL = in.readString();
        this.mCardDsLamTT = in.readString();
        this.mSwitchSL = in.readString();
        this.mSwitchTT = in.readString();
        this.mMxSL = in.readString();
        this.mMxTT = in.readString();
        this.mModuleQuangSL = in.readString();
        this.mModuleQuangTT = in.readString();
        this.mMayLanhSL = in.readString();
        this.mMayLanhTT = in.readString();
    }

    /**
     * Parcel finds this CREATOR by the class name it wrote, so a PopBuildingStep2 comes back with
     * its twenty fields rather than as a plain PopBase.
     */
    public static final Creator<PopBuildingStep2> CREATOR = new Creator<PopBuildingStep2>() {
        @Override
        public PopBuildingStep2 createFromParcel(Parcel source) {
            return new PopBuildingStep2(source);
        }

        @Override
        public PopBuildingStep2[] newArray(int size) {
            return new PopBuildingStep2[size];
        }
    };
}
