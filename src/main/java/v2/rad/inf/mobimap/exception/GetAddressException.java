package v2.rad.inf.mobimap.exception;

/**
 * Failure of an address lookup by coordinates (no network, no answer or no address found).
 */
public class GetAddressException extends Exception {

    public GetAddressException(String message) {
        super(message);
    }

    public GetAddressException(String message, Throwable cause) {
        super(message, cause);
    }
}
