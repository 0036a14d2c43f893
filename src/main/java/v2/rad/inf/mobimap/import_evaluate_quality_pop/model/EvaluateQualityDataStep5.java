/*
 * Holds the last step: a title, a comment, a creation date and a confirmation flag kept as text,
 * which the two check methods read.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.model;

import android.text.TextUtils;

public class EvaluateQualityDataStep5 {
    public String title;
    public String comment = "";
    public String confirmed = "0"; //1. confirmed - 0. Cần xác nhận lại
    /**
     * The default is the four-letter text "null", not a null reference.
     */
    public String createDate = "null";

    public boolean isConfirmed() {
        return !TextUtils.isEmpty(confirmed) && confirmed.equals("1");
    }

    /**
     * This is not the inverse of isConfirmed: null, empty or any text other than "0" and "1" make
     * both checks false.
     */
    public boolean isNotYetConfirm() {
        return !TextUtils.isEmpty(confirmed) && confirmed.equals("0");
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }
}
