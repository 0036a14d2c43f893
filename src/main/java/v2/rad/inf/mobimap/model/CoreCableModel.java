package v2.rad.inf.mobimap.model;

/**
 * Holds the text fields of one cable core, and every field is null until set.
 */
public class CoreCableModel {
    /**
     * <b> Tên lõi/ số lõi </b>
     */
    private String core;

    /**
     * <b> Lõi cuối </b>
     */
    private String endCore;

    /**
     * <b> Mục đích sử dụng </b>
     */
    private String purpose;

    /**
     * <b> Lõi đầu </b>
     */
    private String startCore;

    /**
     * <b> trạng thái sử dụng </b>
     */
    private String status;

    /**
     * <b> Điểm cuối </b>
     */
    private String endPoint;
    /**
     * <b> Điểm đầu </b>
     */
    private String startPoint;

    /**
     * core, startCore and endCore are plain text. No numeric check or start-before-end ordering is
     * applied here.
     */
    public String getCore() {
        return core;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public String getEndCore() {
        return endCore;
    }

    public void setEndCore(String endCore) {
        this.endCore = endCore;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getStartCore() {
        return startCore;
    }

    public void setStartCore(String startCore) {
        this.startCore = startCore;
    }

    /**
     * The accessors are named statusCore while the field is status. Tools that map by field see
     * status, and tools that map by getter see statusCore.
     */
    public String getStatusCore() {
        return status;
    }

    public void setStatusCore(String status) {
        this.status = status;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }
}
