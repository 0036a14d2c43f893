/*
 * Mutable holder for one cable search result. It stores the cable's id, code and name, and a head
 * end and a tail end, each with an id, point, type and coordinate string. It also stores the
 * cable's own coordinate string, a cab type, a layer, a stroke colour and weight, and two row
 * counters. Getters return fields unchanged and setters assign without checks.
 */
package v2.rad.inf.mobimap.model;

public class SearchCableModel {
    /**
     * The ids are longs that default to 0 when never set, so an unset id reads the same as a real
     * id of 0.
     */
    private long cableID;
    private String code;
    private String name;
    private long headID;
    private String headPoint;
    private String headType;
    /**
     * headLatLng, tailLatLng and cableLatLng are all plain strings, and this class does not parse
     * them into coordinates.
     */
    private String headLatLng;
    private long tailID;
    private String tailPoint;
    private String tailType;
    private String tailLatLng;
    private String cableLatLng;
    /**
     * cabType is an int here, as in ObjectInfoModel, while POPMaintainModel keeps cabType as a
     * String.
     */
    private int cabType;
    private String layer;
    /**
     * strokeColor is text and strokeWeight an int. Both are stored as given, with no colour format
     * or weight range enforced.
     */
    private String strokeColor;
    private int strokeWeight;
    private int rowCount;//index
    /**
     * rowTotal sits beside rowCount, but nothing checks that rowCount stays within rowTotal.
     */
    private int rowTotal;

    public long getCableID() {
        return cableID;
    }

    public void setCableID(long cableID) {
        this.cableID = cableID;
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

    public long getHeadID() {
        return headID;
    }

    public void setHeadID(long headID) {
        this.headID = headID;
    }

    public String getHeadPoint() {
        return headPoint;
    }

    public void setHeadPoint(String headPoint) {
        this.headPoint = headPoint;
    }

    public String getHeadType() {
        return headType;
    }

    public void setHeadType(String headType) {
        this.headType = headType;
    }

    public String getHeadLatLng() {
        return headLatLng;
    }

    public void setHeadLatLng(String headLatLng) {
        this.headLatLng = headLatLng;
    }

    public long getTailID() {
        return tailID;
    }

    public void setTailID(long tailID) {
        this.tailID = tailID;
    }

    public String getTailPoint() {
        return tailPoint;
    }

    public void setTailPoint(String tailPoint) {
        this.tailPoint = tailPoint;
    }

    public String getTailType() {
        return tailType;
    }

    public void setTailType(String tailType) {
        this.tailType = tailType;
    }

    public String getTailLatLng() {
        return tailLatLng;
    }

    public void setTailLatLng(String tailLatLng) {
        this.tailLatLng = tailLatLng;
    }

    public String getCableLatLng() {
        return cableLatLng;
    }

    public void setCableLatLng(String cableLatLng) {
        this.cableLatLng = cableLatLng;
    }

    public int getCabType() {
        return cabType;
    }

    public void setCabType(int cabType) {
        this.cabType = cabType;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeWeight() {
        return strokeWeight;
    }

    public void setStrokeWeight(int strokeWeight) {
        this.strokeWeight = strokeWeight;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getRowTotal() {
        return rowTotal;
    }

    public void setRowTotal(int rowTotal) {
        this.rowTotal = rowTotal;
    }
}
