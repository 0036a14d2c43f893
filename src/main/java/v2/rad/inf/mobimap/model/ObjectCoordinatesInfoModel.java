/*
 * Bean for an object placed by coordinates: name, type, id, cabinet type, branch, location text,
 * splitter, and port and row counters. Each accessor stores or returns its field unchanged, so
 * ints read 0 and strings null until set. Because it implements Serializable, every field goes
 * through Java serialization.
 */
package v2.rad.inf.mobimap.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and breaks
 * reading copies serialized earlier.
 */
public class ObjectCoordinatesInfoModel implements Serializable {
    private String name;
    /**
     * portFree and portTotal are independent; nothing here keeps portFree within portTotal, and
     * rowCount and rowTotal are likewise unrelated.
     */
    private int portFree;
    private int portTotal;
    private int splitter;
    private int rowTotal;
    private int rowCount;
    private String type;
    private int cabType;
    private String id;
    /**
     * <b> Địa điểm tọa lạc </b>
     */
    private String latLng;

    private int branchID;

    public int getBranchID() {
        return branchID;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    public int getCabType() {
        return cabType;
    }

    public void setCabType(int cabType) {
        this.cabType = cabType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the location as one raw string; nothing here splits or parses it into coordinates.
     */
    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPortFree() {
        return portFree;
    }

    public void setPortFree(int portFree) {
        this.portFree = portFree;
    }

    public int getPortTotal() {
        return portTotal;
    }

    public void setPortTotal(int portTotal) {
        this.portTotal = portTotal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * splitter is an int with no range check.
     */
    public int getSplitter() {
        return splitter;
    }

    public void setSplitter(int splitter) {
        this.splitter = splitter;
    }

    public int getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(int rowTotal) {
        this.rowTotal = rowTotal;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
