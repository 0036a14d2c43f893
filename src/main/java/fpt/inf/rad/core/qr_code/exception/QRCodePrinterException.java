package fpt.inf.rad.core.qr_code.exception;

/**
 * A label that could not be made ready for printing; code tells the step that failed.
 */
public class QRCodePrinterException extends Exception {
    private final int code;

    public QRCodePrinterException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
