/*
 * Bean for a cable route: name, capacity, code, start and end device names, start, end and total
 * lengths, managing unit and type. Each accessor stores or returns its field unchanged, so int
 * fields read 0 and string fields null until set.
 */
package v2.rad.inf.mobimap.model;

/**
 * <b> Dữ liệu thông tin tuyến cáp </b>
 */
public class GetRouteCableInfoModel {
    private String name;

    /**
     * capacity is a plain int with no range check.
     */
    private int capacity;

    /**
     * <b> Mã hàng cáp </b>
     */
    private String code;

    private String endDeviceName;

    /**
     * No accessor checks that startLength, endLength and length agree with one another; each is
     * stored exactly as the caller gives it.
     */
    private int endLength;

    private int length;

    private String managerUnit;

    private int startLength;

    private String startDeviceName;

    /**
     * type is kept as free text, with no check against any fixed set of values.
     */
    private String type;

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns the code as set, or null when no value was ever assigned.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEndDeviceName() {
        return endDeviceName;
    }

    public void setEndDeviceName(String endDeviceName) {
        this.endDeviceName = endDeviceName;
    }

    public int getEndLength() {
        return endLength;
    }

    public void setEndLength(int endLength) {
        this.endLength = endLength;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getManagerUnit() {
        return managerUnit;
    }

    public void setManagerUnit(String managerUnit) {
        this.managerUnit = managerUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The start-side length getter, paired with getStartDeviceName; like getEndLength, it returns
     * 0 until set.
     */
    public int getStartLength() {
        return startLength;
    }

    public void setStartLength(int startLength) {
        this.startLength = startLength;
    }

    public String getStartDeviceName() {
        return startDeviceName;
    }

    public void setStartDeviceName(String startDeviceName) {
        this.startDeviceName = startDeviceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
