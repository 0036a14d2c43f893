/*
 * Holds ten pairs of string values, each an SL field and a TT field for one item, on top of the
 * PopBase state. The JSON constructor, getJsonObjectData, writeToParcel and the Parcel constructor
 * all walk these twenty fields in the same pair order, base part first via super. Matching key
 * names tie the two JSON methods together. Matching order is all that ties the two parcel methods
 * together.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopRoomStep3 extends PopBase {

    /**
     * Fields are declared in the order every conversion method uses: SL then TT for each of the
     * ten items, from mNguon to mMayLanh.
     */
    private String mNguonSL;
    private String mNguonTT;
    private String mRectifierSL;
    private String mRectifierTT;
    private String mOltSL;
    private String mOltTT;
    private String mAccuSL;
    private String mAccuTT;
    /**
     * This pair is keyed dslamSL and dslamTT in JSON, with a lower-case l, unlike the field names.
     * The card pair below likewise uses cardDslamSL and cardDslamTT.
     */
    private String mDsLamSL;
    private String mDsLamTT;
    private String mCardDsLamSL;
    private String mCardDsLamTT;
    private String mSwitchSL;
    private String mSwitchTT;
    private String mMxSL;
    private String mMxTT;
    /**
     * Keyed modulQuangSL and modulQuangTT in JSON, without the e that the field names have.
     */
    private String mModuleQuangSL;
    private String mModuleQuangTT;
    /**
     * Stored under mayLanhSL and mayLanhTT, the same two keys PopRoomStep4 uses for its own pair
     * of fields.
     */
    private String mMayLanhSL;
    private String mMayLanhTT;


    /**
     * Leaves all twenty fields null, so getJsonObjectData would add none of this class's keys
     * until setters fill them.
     */
    public PopRoomStep3() {
    }

    /**
     * Keys are read in pair order. A missing key leaves only its own field null, while the other
     * fields keep their values.
     */
    public PopRoomStep3(JSONObject jsonObject) {
        super(jsonObject);
        // Each has() check stops getString from throwing on a missing key. A single try spans all
        // twenty reads, so an exception partway would leave the failing field and each one after
        // it null.
        try {
            mNguonSL = jsonObject.has("nguonSL") ? jsonObject.getString("nguonSL") : null;
            mNguonTT = jsonObject.has("nguonTT") ? jsonObject.getString("nguonTT") : null;
            mRectifierSL = jsonObject.has("rectifierSL") ? jsonObject.getString("rectifierSL") : null;
            mRectifierTT = jsonObject.has("rectifierTT") ? jsonObject.getString("rectifierTT") : null;
            mOltSL = jsonObject.has("oltSL") ? jsonObject.getString("oltSL") : null;
            mOltTT = jsonObject.has("oltTT") ? jsonObject.getString("oltTT") : null;
            mAccuSL = jsonObject.has("accuSL") ? jsonObject.getString("accuSL") : null;
            mAccuTT = jsonObject.has("accuTT") ? jsonObject.getString("accuTT") : null;
            mDsLamSL = jsonObject.has("dslamSL") ? jsonObject.getString("dslamSL") : null;
            mDsLamTT = jsonObject.has("dslamTT") ? jsonObject.getString("dslamTT") : null;
            mCardDsLamSL = jsonObject.has("cardDslamSL") ? jsonObject.getString("cardDslamSL") : null;
            mCardDsLamTT = jsonObject.has("cardDslamTT") ? jsonObject.getString("cardDslamTT") : null;
            mSwitchSL = jsonObject.has("switchSL") ? jsonObject.getString("switchSL") : null;
            mSwitchTT = jsonObject.has("switchTT") ? jsonObject.getString("switchTT") : null;
            mMxSL = jsonObject.has("mxSL") ? jsonObject.getString("mxSL") : null;
            mMxTT = jsonObject.has("mxTT") ? jsonObject.getString("mxTT") : null;
            mModuleQuangSL = jsonObject.has("modulQuangSL") ? jsonObject.getString("modulQuangSL") : null;
            mModuleQuangTT = jsonObject.has("modulQuangTT") ? jsonObject.getString("modulQuangTT") : null;
            mMayLanhSL = jsonObject.has("mayLanhSL") ? jsonObject.getString("mayLanhSL") : null;
            mMayLanhTT = jsonObject.has("mayLanhTT") ? jsonObject.getString("mayLanhTT") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Getters and setters do no checks of their own; a setter may store null or an empty string,
     * and getJsonObjectData then omits a null but writes an empty string as-is.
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
    public JSONObject getJsonObjectData(boolean allData) {
        // put with a null value removes the key instead of storing null. An unset pair member is
        // therefore absent from the output, and the JSON constructor leaves only that field null
        // when reading the result back.
        JSONObject jsonObject = super.getJsonObjectData(allData);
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
        // Returned even if a put threw, holding only the keys added before the exception.
        return jsonObject;
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild instances from a parcel, passing
     * the parcel to the protected constructor.
     */
    public static final Parcelable.Creator<PopRoomStep3> CREATOR = new Parcelable.Creator<PopRoomStep3>() {
        @Override
        public PopRoomStep3 createFromParcel(Parcel source) {
            return new PopRoomStep3(source);
        }

        @Override
        public PopRoomStep3[] newArray(int size) {
            return new PopRoomStep3[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors or other special objects are written; the parcel
        // holds only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first, then the twenty strings in pair order. The Parcel
        // constructor must read them in exactly this sequence.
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

    /**
     * Twenty readString calls mirror writeToParcel one for one. Reading mOltTT before mOltSL, for
     * example, would give each field the other's value with no error raised, since the parcel
     * holds the values without their names.
     */
    protected PopRoomStep3(Parcel in) {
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
}
