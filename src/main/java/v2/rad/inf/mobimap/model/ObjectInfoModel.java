/*
 * Carries the data of one mapped object so it can be passed between Android components as a
 * Parcelable. The data is a set of project, branch and district ids, a name, two int type codes, a
 * coordinate string, address, note and images strings, nine integer counts, and ward and district
 * ids. CREATOR builds instances through the protected Parcel constructor, and writeToParcel writes
 * them back. Both walk the fields in one fixed order, so the two methods must always change
 * together. The setters and getters give plain access to each field between those steps.
 */
package v2.rad.inf.mobimap.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model Chứa những thông tin của object (Company ..etc)
 */
public class ObjectInfoModel implements Parcelable {
    /**
     * String fields may be null: Parcel.writeString and readString carry null through, so a null
     * set here comes back as null after parcelling.
     */
    private String projectId;
    private String branchId;
    private String districtId;
    private String projectName;
    private String objectId;
    private String name;
    /**
     * type and cabType are kept as raw ints with no range check, and they default to 0 when never
     * set.
     */
    private int type;
    private int cabType;
    /**
     * The coordinate is kept as a single string; this class does not parse it.
     */
    private String latlng;
    private String address;
    private String note;
    private String images;

    /**
     * The counts are stored exactly as the setters receive them. No value is range-checked, and
     * each stays 0 until set.
     */
    private int coffeeRestaurantShop;
    private int competitorsSCTV;
    private int competitorsVNPT;
    private int competitorsViettel;
    private int expectedLastmile;
    private int houseOver2M;
    private int otherCompetitors;
    private int potentialCustomers;
    private int schoolMarketHospital;
    private String wardIdObject;
    private String districtIdObject;


    /**
     * Reads in exactly the order writeToParcel writes: six strings, two ints, four strings, nine
     * ints, then two strings. Parcel values carry no names, so reading one out of order or with
     * the wrong type shifts every later field. For example, swapping type and cabType here would
     * silently exchange their values. A new field must be inserted at the same position in both
     * methods.
     */
    protected ObjectInfoModel(Parcel in) {
        projectId = in.readString();
        branchId = in.readString();
        districtId = in.readString();
        projectName = in.readString();
        objectId = in.readString();
        name = in.readString();
        type = in.readInt();
        cabType = in.readInt();
        latlng = in.readString();
        address = in.readString();
        note = in.readString();
        images = in.readString();

        coffeeRestaurantShop = in.readInt();
        competitorsSCTV = in.readInt();
        competitorsVNPT = in.readInt();
        competitorsViettel = in.readInt();
        expectedLastmile = in.readInt();
        houseOver2M = in.readInt();
        otherCompetitors = in.readInt();
        potentialCustomers = in.readInt();
        schoolMarketHospital = in.readInt();

        // These two strings come last, matching the final two writes in writeToParcel.
        wardIdObject = in.readString();
        districtIdObject = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The flags argument is
     * ignored, so the output is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectId);
        dest.writeString(branchId);
        dest.writeString(districtId);
        dest.writeString(projectName);
        dest.writeString(objectId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(cabType);
        dest.writeString(latlng);
        dest.writeString(address);
        dest.writeString(note);
        dest.writeString(images);

        dest.writeInt(coffeeRestaurantShop);
        dest.writeInt(competitorsSCTV);
        dest.writeInt(competitorsVNPT);
        dest.writeInt(competitorsViettel);
        dest.writeInt(expectedLastmile);
        dest.writeInt(houseOver2M);
        dest.writeInt(otherCompetitors);
        dest.writeInt(potentialCustomers);
        dest.writeInt(schoolMarketHospital);

        dest.writeString(wardIdObject);
        dest.writeString(districtIdObject);
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and typed arrays. createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array of the requested size
     * whose elements are all null.
     */
    public static final Creator<ObjectInfoModel> CREATOR = new Creator<ObjectInfoModel>() {
        @Override
        public ObjectInfoModel createFromParcel(Parcel in) {
            return new ObjectInfoModel(in);
        }

        @Override
        public ObjectInfoModel[] newArray(int size) {
            return new ObjectInfoModel[size];
        }
    };

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Unlike the other getters, this one maps a null id to an empty string, so callers can compare
     * or concatenate it without a null check. setObjectId still stores null as given, and
     * writeToParcel writes the raw field, which may be null.
     */
    public String getObjectId() {
        return objectId == null ? "" : objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCabType() {
        return cabType;
    }

    public void setCabType(int cabType) {
        this.cabType = cabType;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getCoffeeRestaurantShop() {
        return coffeeRestaurantShop;
    }

    public void setCoffeeRestaurantShop(int coffeeRestaurantShop) {
        this.coffeeRestaurantShop = coffeeRestaurantShop;
    }

    public int getCompetitorsSCTV() {
        return competitorsSCTV;
    }

    public void setCompetitorsSCTV(int competitorsSCTV) {
        this.competitorsSCTV = competitorsSCTV;
    }

    public int getCompetitorsVNPT() {
        return competitorsVNPT;
    }

    public void setCompetitorsVNPT(int competitorsVNPT) {
        this.competitorsVNPT = competitorsVNPT;
    }

    public int getCompetitorsViettel() {
        return competitorsViettel;
    }

    public void setCompetitorsViettel(int competitorsViettel) {
        this.competitorsViettel = competitorsViettel;
    }

    public int getExpectedLastmile() {
        return expectedLastmile;
    }

    public void setExpectedLastmile(int expectedLastmile) {
        this.expectedLastmile = expectedLastmile;
    }

    public int getHouseOver2M() {
        return houseOver2M;
    }

    public void setHouseOver2M(int houseOver2M) {
        this.houseOver2M = houseOver2M;
    }

    public int getOtherCompetitors() {
        return otherCompetitors;
    }

    public void setOtherCompetitors(int otherCompetitors) {
        this.otherCompetitors = otherCompetitors;
    }

    public int getPotentialCustomers() {
        return potentialCustomers;
    }

    public void setPotentialCustomers(int potentialCustomers) {
        this.potentialCustomers = potentialCustomers;
    }

    public int getSchoolMarketHospital() {
        return schoolMarketHospital;
    }

    public void setSchoolMarketHospital(int schoolMarketHospital) {
        this.schoolMarketHospital = schoolMarketHospital;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getWardIdObject() {
        return wardIdObject;
    }

    public void setWardIdObject(String wardIdObject) {
        this.wardIdObject = wardIdObject;
    }

    /**
     * districtIdObject is a separate field from districtId, and setting one leaves the other
     * unchanged.
     */
    public String getDistrictIdObject() {
        return districtIdObject;
    }

    public void setDistrictIdObject(String districtIdObject) {
        this.districtIdObject = districtIdObject;
    }
}
