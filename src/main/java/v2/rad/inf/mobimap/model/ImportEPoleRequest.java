package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

/**
 * <b> Model request import cột điện </b>
 */

public class ImportEPoleRequest {
    /**
     * <b> ID Công trình </b>
     */
    @SerializedName("ProjectID")
    public String mProjectID;
    /**
     * <b> Tên cột điện </b>
     */
    @SerializedName("Name")
    public String mName;
    /**
     * <b> Loại cột điện </b>
     */
    @SerializedName("Type")
    public String mType;
    /**
     * <b> Tọa độ cột điện </b>
     */
    @SerializedName("Latlng")
    public String mLatlng;
    /**
     * <b> Cấu trúc cột </b>
     */
    @SerializedName("CauTrucCotID")
    public String mCauTrucCotID;
    /**
     * <b> Chiều cao cột </b>
     */
    @SerializedName("ChieuCaoCotID")
    public String mChieuCaoCotID;
    /**
     * <b> Địa chỉ chi tiết </b>
     */
    @SerializedName("Address")
    public String mAddress;
    /**
     * <b> Ghi chú cho cột điện </b>
     */
    @SerializedName("Note")
    public String mNote;
    /**
     * <b> Đường dẫn hình </b>
     */
    @SerializedName("Link")
    public String mLink;

    @Override
    public String toString() {
        return "ImportEPoleRequest{" +
                "mProjectID='" + mProjectID + '\'' +
                ", mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mLatlng='" + mLatlng + '\'' +
                ", mCauTrucCotID='" + mCauTrucCotID + '\'' +
                ", mChieuCaoCotID='" + mChieuCaoCotID + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mNote='" + mNote + '\'' +
                ", mLink='" + mLink + '\'' +
                '}';
    }
}
