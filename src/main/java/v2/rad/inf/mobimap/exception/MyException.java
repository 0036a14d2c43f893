package v2.rad.inf.mobimap.exception;

/**
 * Error raised from a server answer: the server message and its error code (-1 when the failure
 * did not come with a code, 3 for a lost session).
 */
public class MyException extends Exception {
    private int errorCode = -1;

    public MyException(String message) {
        super(message);
    }

    public MyException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
