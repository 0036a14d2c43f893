/*
 * Holds the result of one image upload step as an error code, a link and a step label. All three
 * are set together through the only constructor and can be changed afterwards through setters.
 */
package v2.rad.inf.mobimap.model;

public class UploadImportObjectImageReponse {
    public UploadImportObjectImageReponse(int errorCode, String link, String step) {
        ErrorCode = errorCode;
        Link = link;
        Step = step;
    }

    private int ErrorCode;
    private String Link;
    private String Step;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getStep() {
        return Step;
    }

    public void setStep(String step) {
        Step = step;
    }
}
