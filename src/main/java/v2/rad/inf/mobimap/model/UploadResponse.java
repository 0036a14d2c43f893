/*
 * Carries an upload reply as an int ErrorCode, an ErrorDescription text and a Result string, each
 * with a plain getter and setter and no checks. A new instance starts with code 0 and null
 * strings.
 */
package v2.rad.inf.mobimap.model;

public class UploadResponse {

    /**
     * ErrorCode : 200
     * ErrorDescription : Thao tác thành công!
     * Result : F1CK_638336889474778714.JPG
     */

    private int ErrorCode;
    private String ErrorDescription;
    private String Result;


    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        ErrorDescription = errorDescription;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
