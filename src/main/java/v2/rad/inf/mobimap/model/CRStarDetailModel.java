/*
 * Holds five string fields whose getters replace missing or non-numeric values with a "0" default.
 * The setters store input as given, and every check happens at read time, so each call to a getter
 * re-examines the current value. getStarNumber converts its field to a float. The length, average
 * loss and availability getters pass their field to Common.roundDecimal with 2 and return the
 * result as text through String.valueOf.
 */
package v2.rad.inf.mobimap.model;

import android.text.TextUtils;

import v2.rad.inf.mobimap.utils.Common;

/**
 * <b> Chi tiết sao quang </b>
 */

public class CRStarDetailModel {
    /**
     * <b> Hàng cáp sao quang </b>
     */
    private String routecablename;

    /**
     * <b> Số sợi sao quang </b>
     */
    private String starNumber;

    /**
     * <b> Chiều dài sao quang </b>
     */
    private String starLength;

    /**
     * <b> Suy hao trung bình sao quang </b>
     */
    private String starAverageLoss;

    /**
     * <b> Sẵn sàng </b>
     */
    private String starAvailability;

    /**
     * A null or empty name reads as "0"; any other text comes back unchanged, with no numeric
     * check, unlike the other getters.
     */
    public String getRoutecablename() {
        return TextUtils.isEmpty(routecablename) ? "0" : routecablename;
    }

    public void setRoutecablename(String routecablename) {
        this.routecablename = routecablename;
    }

    /**
     * Returns a float rather than text. Null, empty, or text that Common.isNumeric rejects yields
     * 0, so "" and "abc" both read as 0f.
     */
    public float getStarNumber() {
        if (!TextUtils.isEmpty(starNumber)) {
            if (Common.isNumeric(starNumber)) {
                return Float.parseFloat(starNumber);
            }
        }
        return 0;
    }

    public void setStarNumber(String starNumber) {
        this.starNumber = starNumber;
    }

    /**
     * Example: "12.345" passes Common.isNumeric, goes to Common.roundDecimal with 2, and the
     * result is turned into text. Null, "" or non-numeric text all give "0".
     */
    public String getStarLength() {
        if (!TextUtils.isEmpty(starLength)) {
            if (Common.isNumeric(starLength)) {
                return String.valueOf(Common.roundDecimal(starLength, 2));
            } else return "0";
        }
        return "0";
    }

    public void setStarLength(String starLength) {
        this.starLength = starLength;
    }

    /**
     * Same null, empty and non-numeric handling as getStarLength, applied to the average loss.
     */
    public String getStarAverageLoss() {
        if (!TextUtils.isEmpty(starAverageLoss)) {
            if (Common.isNumeric(starAverageLoss)) {
                return String.valueOf(Common.roundDecimal(starAverageLoss, 2));
            } else return "0";
        }
        return "0";
    }

    public void setStarAverageLoss(String starAverageLoss) {
        this.starAverageLoss = starAverageLoss;
    }

    /**
     * Same pattern again for availability: the value reaches Common.roundDecimal only after the
     * empty and numeric checks pass.
     */
    public String getStarAvailability() {
        if (!TextUtils.isEmpty(starAvailability)) {
            if (Common.isNumeric(starAvailability)) {
                return String.valueOf(Common.roundDecimal(starAvailability, 2));
            } else return "0";
        }
        return "0";
    }

    public void setStarAvailability(String starAvailability) {
        this.starAvailability = starAvailability;
    }
}
