/*
 * Holds seven check readings of one survey step as nullable strings, on top of the PopBase data,
 * and converts them to and from a JSONObject and an Android Parcel. The base data is always
 * handled first. Three fields are stored under keys that differ from their names, so the key pairs
 * in the JSON constructor and getJsonObjectData, and the Parcel write and read order, must be kept
 * in step.
 */
package v2.rad.inf.mobimap.model.popModel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PopRoomStep7 extends PopBase {

    /**
     *  ----------------- #Lấy các thông số đường nguồn phòng máy và hệ thống -----------------
     */

    /**
     *      cbAc: CB AC
     *      cbDc: CB DC
     *      oCamDienCongTacDien: Ổ cắm điện, công tắc điện
     *      nhanCBACDC: Nhãn CB AC,DC
     *      banDongTiepDiaDayTiepDia: Bàn đồng tiếp địa, dây tiếp địa
     *      cocTiepDia: Cọc tiếp địa
     *      kiemTraRoRiDien: Kiểm tra rò rỉ điện
     */

    private String mCbAc;
    private String mCbDc;
    private String mOCamDienCongTacDien;
    /**
     * This field is stored under the JSON key nhanCBACDC.
     */
    private String mNhanCbAcCbDc;
    /**
     * This field is stored under the JSON key banDongTiepDiaDayTiepDia.
     */
    private String mBanDongTiepDia;
    private String mCocTiepDia;
    /**
     * This field is stored under the JSON key kiemTraRoRiDien, not under a name derived from the
     * field.
     */
    private String mCheckElectricalLeakage;

    /**
     * All readings stay null until set, and null readings are left out of the JSON output.
     */
    public PopRoomStep7() {
    }

    /**
     * An absent key leaves only its own field null; the later fields are still read.
     */
    public PopRoomStep7(JSONObject jsonData) {
        // The base data is parsed first from the same JSONObject.
        super(jsonData);
        // One try covers all seven reads. If a getString throws, the fields after it stay null.
        try {
            // has() guards getString, which would throw on an absent key.
            mCbAc = jsonData.has("cbAc") ? jsonData.getString("cbAc") : null;
            mCbDc = jsonData.has("cbDc") ? jsonData.getString("cbDc") : null;
            mOCamDienCongTacDien = jsonData.has("oCamDienCongTacDien") ? jsonData.getString("oCamDienCongTacDien") : null;
            mNhanCbAcCbDc = jsonData.has("nhanCBACDC") ? jsonData.getString("nhanCBACDC") : null;
            mBanDongTiepDia = jsonData.has("banDongTiepDiaDayTiepDia") ? jsonData.getString("banDongTiepDiaDayTiepDia") : null;
            mCocTiepDia = jsonData.has("cocTiepDia") ? jsonData.getString("cocTiepDia") : null;
            mCheckElectricalLeakage = jsonData.has("kiemTraRoRiDien") ? jsonData.getString("kiemTraRoRiDien") : null;
        } catch (JSONException e) {
            // The exception is only printed, so the object is still built with whatever was read.
            e.printStackTrace();
        }
    }

    public String getCbAc() {
        return mCbAc;
    }

    public void setCbAc(String cbAc) {
        this.mCbAc = cbAc;
    }

    public String getCbDc() {
        return mCbDc;
    }

    public void setCbDc(String cbDc) {
        this.mCbDc = cbDc;
    }

    public String getOCamDienCongTacDien() {
        return mOCamDienCongTacDien;
    }

    public void setOCamDienCongTacDien(String oCamDienCongTacDien) {
        this.mOCamDienCongTacDien = oCamDienCongTacDien;
    }

    public String getNhanCbAcCbDc() {
        return mNhanCbAcCbDc;
    }

    public void setNhanCbAcCbDc(String nhanCbAcCbDc) {
        this.mNhanCbAcCbDc = nhanCbAcCbDc;
    }

    public String getBanDongTiepDia() {
        return mBanDongTiepDia;
    }

    public void setBanDongTiepDia(String banDongTiepDia) {
        this.mBanDongTiepDia = banDongTiepDia;
    }

    public String getCocTiepDia() {
        return mCocTiepDia;
    }

    public void setCocTiepDia(String cocTiepDia) {
        this.mCocTiepDia = cocTiepDia;
    }

    public String getCheckElectricalLeakage() {
        return mCheckElectricalLeakage;
    }

    public void setCheckElectricalLeakage(String checkElectricalLeakage) {
        this.mCheckElectricalLeakage = checkElectricalLeakage;
    }

    @Override
    public JSONObject getJsonObjectData(boolean isFinish) {
        // The readings are appended to the object the base returns. A key equal to a base key
        // would overwrite it.
        JSONObject jsonData = super.getJsonObjectData(isFinish);
        try {
            // put with a null value removes the key. For example, a null mCbAc produces no "cbAc"
            // entry, and the JSON constructor maps that back to null.
            jsonData.put("cbAc", mCbAc);
            jsonData.put("cbDc", mCbDc);
            jsonData.put("oCamDienCongTacDien", mOCamDienCongTacDien);
            jsonData.put("nhanCBACDC", mNhanCbAcCbDc);
            jsonData.put("banDongTiepDiaDayTiepDia", mBanDongTiepDia);
            jsonData.put("cocTiepDia", mCocTiepDia);
            jsonData.put("kiemTraRoRiDien", mCheckElectricalLeakage);
        } catch (JSONException e) {
            // Only printed, so the keys put before the failure are still returned.
            e.printStackTrace();
        }
        return jsonData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes first. The seven strings then follow in the exact order the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(mCbAc);
        dest.writeString(mCbDc);
        dest.writeString(mOCamDienCongTacDien);
        dest.writeString(mNhanCbAcCbDc);
        dest.writeString(mBanDongTiepDia);
        dest.writeString(mCocTiepDia);
        dest.writeString(mCheckElectricalLeakage);
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that no file descriptors are in the Parcel.
        return 0;
    }

    protected PopRoomStep7(Parcel in) {
        // These reads mirror writeToParcel. Because every field is a String, a reorder would
        // misplace values silently.
        super(in);
        mCbAc = in.readString();
        mCbDc = in.readString();
        mOCamDienCongTacDien = in.readString();
        mNhanCbAcCbDc = in.readString();
        mBanDongTiepDia = in.readString();
        mCocTiepDia = in.readString();
        mCheckElectricalLeakage = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PopRoomStep7> CREATOR = new Parcelable.Creator<PopRoomStep7>() {
        @Override
        public PopRoomStep7 createFromParcel(Parcel in) {
            return new PopRoomStep7(in);
        }

        @Override
        public PopRoomStep7[] newArray(int size) {
            return new PopRoomStep7[size];
        }
    };
}
