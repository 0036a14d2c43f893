/*
 * Holds fourteen text fields of one cable's acceptance record. Gson fills them from JSON whose
 * keys may start with an upper-case or lower-case letter, and the form changes them through the
 * setters. The Parcel constructor and writeToParcel copy the fields between components in one
 * fixed order.
 */
package v2.rad.inf.mobimap.import_acceptance_cable.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One cable's (TT) acceptance data: read from NghiemThuHT_Cap_GetInfor, sent to
 * NghiemThuHT_Cap_UpdateInfo, and handed from the list to the info form as a Parcelable.
 */
public class AcceptanceCableModel implements Parcelable {
    /**
     * Each field takes the capitalised JSON key first and the lower-case spelling as an alternate.
     * When Gson serialises the model it writes the capitalised name.
     */
    @SerializedName(value = "CableId", alternate = {"cableId"})
    private String cableId;
    @SerializedName(value = "Code", alternate = {"code"})
    private String code;
    @SerializedName(value = "Name", alternate = {"name"})
    private String name;
    @SerializedName(value = "PlanCode", alternate = {"planCode"})
    private String planCode;
    @SerializedName(value = "CabType", alternate = {"cabType"})
    private String cabType;
    @SerializedName(value = "CableType", alternate = {"cableType"})
    private String cableType;
    @SerializedName(value = "CableTypeID", alternate = {"cableTypeID"})
    private String cableTypeID;
    @SerializedName(value = "Method", alternate = {"method"})
    private String method;
    @SerializedName(value = "StartAddress", alternate = {"startAddress"})
    private String startAddress;
    @SerializedName(value = "EndAddress", alternate = {"endAddress"})
    private String endAddress;
    /**
     * Start index, end index and estimated length are kept as text, so nothing here parses them or
     * checks a range, and an empty or non-numeric value passes through unchanged.
     */
    @SerializedName(value = "StartIndex", alternate = {"startIndex"})
    private String startIndex;
    @SerializedName(value = "EndIndex", alternate = {"endIndex"})
    private String endIndex;
    @SerializedName(value = "EstimateLength", alternate = {"estimateLength"})
    private String estimateLength;
    @SerializedName(value = "Note", alternate = {"note"})
    private String note;

    /**
     * No-argument constructor for Gson and for building a record from the form; every field starts
     * as null.
     */
    public AcceptanceCableModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so adding, removing or reordering a field must change both lists the same way, or
     * values land in the wrong fields.
     */
    protected AcceptanceCableModel(Parcel in) {
        cableId = in.readString();
        code = in.readString();
        name = in.readString();
        planCode = in.readString();
        cabType = in.readString();
        cableType = in.readString();
        cableTypeID = in.readString();
        method = in.readString();
        startAddress = in.readString();
        endAddress = in.readString();
        startIndex = in.readString();
        endIndex = in.readString();
        estimateLength = in.readString();
        note = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and reads back as null, so empty fields survive
        // the trip.
        dest.writeString(cableId);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(planCode);
        dest.writeString(cabType);
        dest.writeString(cableType);
        dest.writeString(cableTypeID);
        dest.writeString(method);
        dest.writeString(startAddress);
        dest.writeString(endAddress);
        dest.writeString(startIndex);
        dest.writeString(endIndex);
        dest.writeString(estimateLength);
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels the model, so
     * renaming it breaks reading the model from an Intent or Bundle.
     */
    public static final Creator<AcceptanceCableModel> CREATOR = new Creator<AcceptanceCableModel>() {
        @Override
        public AcceptanceCableModel createFromParcel(Parcel in) {
            return new AcceptanceCableModel(in);
        }

        @Override
        public AcceptanceCableModel[] newArray(int size) {
            // Array factory the platform uses when it unparcels an array of these models; the
            // elements start as null.
            return new AcceptanceCableModel[size];
        }
    };

    public String getCableId() {
        return cableId;
    }

    public void setCableId(String cableId) {
        this.cableId = cableId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getCabType() {
        return cabType;
    }

    public void setCabType(String cabType) {
        this.cabType = cabType;
    }

    public String getCableType() {
        return cableType;
    }

    public void setCableType(String cableType) {
        this.cableType = cableType;
    }

    public String getCableTypeID() {
        return cableTypeID;
    }

    /**
     * The cableTypeID and cableType fields are set independently, so changing one leaves the other
     * as it was.
     */
    public void setCableTypeID(String cableTypeID) {
        this.cableTypeID = cableTypeID;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(String startIndex) {
        this.startIndex = startIndex;
    }

    public String getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(String endIndex) {
        this.endIndex = endIndex;
    }

    public String getEstimateLength() {
        return estimateLength;
    }

    public void setEstimateLength(String estimateLength) {
        this.estimateLength = estimateLength;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
