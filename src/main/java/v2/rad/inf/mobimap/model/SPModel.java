/*
 * Extends BaseModel with technology and upLinkODCCableType strings. The full constructor passes
 * id, name and code to BaseModel and sets the two extra fields. The empty constructor leaves both
 * extra fields null.
 */
package v2.rad.inf.mobimap.model;

/**
 * Model chứa thông tin Sp
 */
public class SPModel extends BaseModel {
    private String technology;
    private String upLinkODCCableType;

    public SPModel() {
    }

    public SPModel(String id, String name, String code, String technology, String upLinkODCCableType) {
        super(id, name, code);
        this.technology = technology;
        this.upLinkODCCableType = upLinkODCCableType;
    }

    public String getTechnology() {
        return technology;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    public String getUpLinkODCCableType() {
        return upLinkODCCableType;
    }

    public void setUpLinkODCCableType(String upLinkODCCableType) {
        this.upLinkODCCableType = upLinkODCCableType;
    }
}
