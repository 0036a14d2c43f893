/*
 * Holds the error code and message that an answer carries, accepting several key spellings through
 * Gson's alternate names.
 */
package v2.rad.inf.mobimap.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error part of every map-service answer: ErrorCode 0 is success, 3 a lost session.
 */
public class Response {
    public static final int ERROR_CODE_LOST_SESSION = 3;

    @SerializedName(value = "ErrorCode", alternate = {"errorCode", "error_code"})
    private Integer mErrorCode;

    @SerializedName(value = "Message", alternate = {"message"})
    private String mMessage;

    /**
     * A missing code reads as -1.
     */
    public int getErrorCode() {
        // For example, an answer without ErrorCode gives -1, which callers then treat as an error.
        return mErrorCode == null ? -1 : mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public boolean hasError() {
        // Only an explicit 0 counts as success; a missing code counts as an error.
        return mErrorCode == null || mErrorCode != 0;
    }

    public boolean isLostSession() {
        // The null check comes first so that unboxing a missing code cannot throw.
        return mErrorCode != null && mErrorCode == ERROR_CODE_LOST_SESSION;
    }
}
