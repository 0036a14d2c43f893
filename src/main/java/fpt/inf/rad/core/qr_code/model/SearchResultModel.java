package fpt.inf.rad.core.qr_code.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Search result read from JSON through the SerializedName keys. status has no annotation, so Gson
 * matches it by its field name.
 */
public class SearchResultModel implements Parcelable {

    @SerializedName("ID")
    public String id;

    /**
     * The JSON key is ObjectName, but the field is code.
     */
    @SerializedName("ObjectName")
    public String code;

    @SerializedName("EndName")
    public String endName;

    @SerializedName("StartName")
    public String startName;

    public boolean status;

    public SearchResultModel() {

    }

    public SearchResultModel(String code, boolean status) {
        this.code = code;
        this.status = status;
    }

    /**
     * đánh dấu các phương thức đại diện cho mô tả đặc biệt của các đối tượng
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * dùng để gói đối tượng của bạn lại thành một parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.endName);
        dest.writeString(this.startName);
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<SearchResultModel> CREATOR = new Parcelable.Creator<SearchResultModel>() {
        @Override
        public SearchResultModel createFromParcel(Parcel in) {
            return new SearchResultModel(in);
        }

        @Override
        public SearchResultModel[] newArray(int size) {
            return new SearchResultModel[size];
        }
    };

    /**
     * giải gói đối tượng từ parcel(sử dụng constructor để recreate nó)
     */
    protected SearchResultModel(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.endName = in.readString();
        this.startName = in.readString();
        this.status = in.readByte() != 0;
    }
}
