/*
 * Seven text fields describing one cable or point, each behind a plain getter/setter pair; values
 * are stored as given, with null for anything unset.
 */
package v2.rad.inf.mobimap.model;

/**
 * An underground cable or point.
 */
public class UndergroundInfoModel {
    private String name;
    private String ODCCableType;
    /**
     * Length is text, so its unit and format come with the value and it must be parsed before any
     * arithmetic.
     */
    private String length;
    /**
     * Head and tail points are separate strings; nothing here checks that they differ.
     */
    private String headPoint;
    private String tailPoint;
    private String createBy;
    /**
     * Date kept as a string, so no format is enforced.
     */
    private String createDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getODCCableType() {
        return ODCCableType;
    }

    public void setODCCableType(String ODCCableType) {
        this.ODCCableType = ODCCableType;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getHeadPoint() {
        return headPoint;
    }

    public void setHeadPoint(String headPoint) {
        this.headPoint = headPoint;
    }

    public String getTailPoint() {
        return tailPoint;
    }

    public void setTailPoint(String tailPoint) {
        this.tailPoint = tailPoint;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
