package v2.rad.inf.mobimap.model;

/**
 * The tracking service's answer: a text code ("0" is success), a message and the data.
 */
public class TrackingResponse<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
