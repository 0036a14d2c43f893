/*
 * A mutable holder that pairs a code string with a status string. Both values are given to the
 * constructor and can be replaced later through the setters.
 */
package v2.rad.inf.mobimap.model.acceptanceModel;

public class ItemAutoComplete {
    private String Code;
    private String Status;

    public ItemAutoComplete(String code, String status) {
        Code = code;
        Status = status;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
