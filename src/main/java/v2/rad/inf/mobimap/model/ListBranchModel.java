/*
 * Pairs a branch name with its numeric id; the no-arg constructor leaves the name null and the id
 * 0, and toString returns only the name.
 */
package v2.rad.inf.mobimap.model;

/**
 * A branch in the port-booking branch list.
 */
public class ListBranchModel {
    private String branchName;
    private int branchID;

    public ListBranchModel() {
    }

    public ListBranchModel(String branchName, int branchID) {
        this.branchName = branchName;
        this.branchID = branchID;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getBranchID() {
        return branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    /** What a spinner shows. */
    @Override
    public String toString() {
        // Returns null when no name was set; the id is never part of the shown text.
        return branchName;
    }
}
