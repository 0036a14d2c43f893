/*
 * Public-field record of an electric pole's attributes, all kept as strings; getProjectId is the
 * only conversion it performs.
 */
package v2.rad.inf.mobimap.model;

/**
 * <b> Thông tin icon cột điện </b>
 */

public class ElectricPoleInfo {
    public String ID;
    public String ProjectID;
    public String Name;
    public String Type;
    public String Link;
    public String Latlng;
    public String ChieuCaoCotID;

    /**
     * <b> Cấu trúc cột </b>
     */
    public String CauTrucCotID;

    public String Address;
    public String Note;
    public String CreateBy;
    public String CreateDate;
    public String UpdateBy;
    public String UpdateDate;
    public String ChieuCaoCot;
    public String CauTrucCot;
    public String PlanCode;

    /**
     * Null or empty ProjectID gives 0, and "42" gives 42. Any other non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getProjectId() {
        return ProjectID == null || ProjectID.isEmpty() ? 0 : Integer.parseInt(ProjectID);
    }
}
