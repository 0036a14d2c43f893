/*
 * Holds the four strings planCode, weldingName, numbWelding and note, with plain accessors that do
 * no checks or conversion. No constructor sets them, so each stays null until its setter is
 * called.
 */
package v2.rad.inf.mobimap.import_supplies.model;

public class UpdateInfoHanNoiModel {
    private String planCode, weldingName, numbWelding, note;

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getWeldingName() {
        return weldingName;
    }

    public void setWeldingName(String weldingName) {
        this.weldingName = weldingName;
    }

    public String getNumbWelding() {
        return numbWelding;
    }

    public void setNumbWelding(String numbWelding) {
        this.numbWelding = numbWelding;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
