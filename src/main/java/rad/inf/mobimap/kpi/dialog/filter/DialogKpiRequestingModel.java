/*
 * Mutable holder for the filter sheet's four selections, which stay null until set. isValid
 * requires all four, and the two clean methods reset either everything or everything but the
 * email, so a locked email survives a reset.
 */
package rad.inf.mobimap.kpi.dialog.filter;

import java.text.SimpleDateFormat;
import java.util.Date;

import rad.inf.mobimap.kpi.model.KpiOptionModel;

public class DialogKpiRequestingModel {
    private KpiOptionModel email;
    private KpiOptionModel status;
    private Date fromDate, toDate;

    public KpiOptionModel getEmail() {
        return email;
    }

    public void setEmail(KpiOptionModel email) {
        this.email = email;
    }

    public KpiOptionModel getStatus() {
        return status;
    }

    public void setStatus(KpiOptionModel status) {
        this.status = status;
    }

    public Date getFromDate() {
        return fromDate;
    }

    /*
    * format dd-MM-yyyy
    * */

    public String getFromDateString() {
        // A new formatter is built on each call with the default locale and time zone; output is a
        // two-digit day, a two-digit month and a four-digit year joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(fromDate);
    }

    public String getToDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(toDate);
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public boolean isValid() {
        return email != null && status != null && fromDate != null && toDate != null;
    }

    public void cleanData() {
        this.email = null;
        this.status = null;
        this.fromDate = null;
        this.toDate = null;
    }

    /**
     * Used by the sheet's reset when the email was fixed through onSetEmailValue.
     */
    public void cleanDataWithoutEmail() {
        this.status = null;
        this.fromDate = null;
        this.toDate = null;
    }
}
