/*
 * A mutable holder of seven string fields describing one infrastructure acceptance record, which
 * can also be passed between Android components as a Parcel. The Parcel constructor reads the
 * fields back in the same order that writeToParcel writes them, so the two methods must be changed
 * together. The upload task fills the images field and sends the whole object to the server as
 * JSON.
 */
package v2.rad.inf.mobimap.model.acceptanceModel;

import android.os.Parcel;
import android.os.Parcelable;

public class AcceptanceInfrastructureModel implements Parcelable {
    private String branchID;
    private String planCode;
    private String tdName;

    private String latlng;
    private String power;
    private String note;
    /**
     * Holds text rather than a list; the upload task stores the JSON array of every step's images
     * here as one string.
     */
    private String images;


    /**
     * Leaves every field null. Gson in AcceptanceUploadLaterRealm can rebuild instances from JSON.
     */
    public AcceptanceInfrastructureModel() {
    }

    public AcceptanceInfrastructureModel(String branchID, String planCode, String tdName, String latlng, String power, String note, String images) {
        this.branchID = branchID;
        this.planCode = planCode;
        this.tdName = tdName;
        this.latlng = latlng;
        this.power = power;
        this.note = note;
        this.images = images;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String gettdName() {
        return tdName;
    }

    public void settdName(String tdName) {
        this.tdName = tdName;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Reads the seven strings in the same sequence writeToParcel writes them. Reordering either
     * side would shift every value into the wrong field without any error. Null strings survive
     * the round trip.
     */
    protected AcceptanceInfrastructureModel(Parcel in) {
        branchID = in.readString();
        planCode = in.readString();
        tdName = in.readString();
        latlng = in.readString();
        power = in.readString();
        note = in.readString();
        images = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(branchID);
        dest.writeString(planCode);
        dest.writeString(tdName);
        dest.writeString(latlng);
        dest.writeString(power);
        dest.writeString(note);
        dest.writeString(images);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<AcceptanceInfrastructureModel> CREATOR = new Creator<AcceptanceInfrastructureModel>() {
        @Override
        public AcceptanceInfrastructureModel createFromParcel(Parcel in) {
            return new AcceptanceInfrastructureModel(in);
        }

        @Override
        public AcceptanceInfrastructureModel[] newArray(int size) {
            return new AcceptanceInfrastructureModel[size];
        }
    };
}
