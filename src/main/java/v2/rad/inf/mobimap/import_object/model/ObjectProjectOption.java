/*
 * Holds a project, branch and district ID that are set once in the constructor and read through
 * getters. There are no setters, so changing any value needs a new instance.
 */
package v2.rad.inf.mobimap.import_object.model;

public class ObjectProjectOption {
    private String projectID;
    private String branchID;
    private String districtID;

    public ObjectProjectOption(String projectID, String branchID, String districtID) {
        this.projectID = projectID;
        this.branchID = branchID;
        this.districtID = districtID;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getBranchID() {
        return branchID;
    }

    public String getDistrictID() {
        return districtID;
    }
}
