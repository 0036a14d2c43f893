package v2.rad.inf.mobimap.model;

import android.text.TextUtils;

/**
 * <b> Dữ liệu trả về có danh sách Image </b>
 */

public class ImageResponse {
    /**
     * <b> Mã lỗi <1: có lỗi>@<0: thành công> </b>
     */
    private String ErrorCode;
    /**
     * <b> Bước thứ n so với tổng số lần upload </b>
     */
    private String Step;
    /**
     * <b> Đường link trả về sau khi upload </b>
     */
    private String Link;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getStep() {
        return Step;
    }

    public void setStep(String step) {
        Step = step;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    /**
     * True only for a non-empty code other than "0", compared ignoring case. Null or "" counts as
     * no error, while "1" or any other text counts as an error.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(ErrorCode) && !ErrorCode.equalsIgnoreCase("0");
    }
}
