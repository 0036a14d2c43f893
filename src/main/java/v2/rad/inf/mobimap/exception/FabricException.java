/*
 * Checked exception that carries either a numeric error code (default -1) or a tag, and when a tag
 * is set it prefixes the message as "tag: message".
 */
package v2.rad.inf.mobimap.exception;

public class FabricException extends Exception {
    private String tag;
    private String message;
    private int errorCode = -1;

    public FabricException(int errorCode, String message) {
        super(message);
        this.message = message;
        this.errorCode = errorCode;
    }
    public FabricException(String tag, String message) {
        super(tag + ": " + message);
        this.message = message;
        this.tag = tag;
    }
    @Override
    public String getMessage() {
        // The message is rebuilt on every call, so setMessage changes what this returns, while the
        // superclass message fixed at construction stays the same.
        return tag == null ? message : tag + ": " + message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
    public int getErrorCode() {
        return errorCode;
    }
}
