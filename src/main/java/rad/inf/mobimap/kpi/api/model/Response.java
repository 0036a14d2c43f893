package rad.inf.mobimap.kpi.api.model;

import com.google.gson.annotations.SerializedName;

import rad.inf.mobimap.kpi.utils.Constants;

/**
 * Status part of every reply: an error code (0 is success) and a message.
 */
public class Response {
    @SerializedName(value = "ErrorCode", alternate = {"errorCode"})
    private Integer errorCode;

    @SerializedName(value = "Message", alternate = {"message"})
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * A missing code reads as -1.
     */
    public int getErrorCode() {
        return errorCode == null ? -1 : errorCode;
    }

    public boolean hasError() {
        return getErrorCode() != Constants.CODE_SUCCESS;
    }
}
