/*
 * Holds one HanNoi row as plain strings, plus a title and a next-page number used for paging. Only
 * getId and isNextPage interpret their values; every other getter returns exactly what was set,
 * including null.
 */
package v2.rad.inf.mobimap.import_supplies.model;

import android.text.TextUtils;

public class HanNoiModel {
    private String id, planCode, name, infNumbWelding, ftqNumbWelding;
    private String status, ftqBBntVtCompleted, ftqBBntHnCompleted, note, title;
    private String nextPageNum;

    public String getId() {
        // A null or empty id comes back as "", so callers can compare or concatenate it without a
        // null check.
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfNumbWelding() {
        return infNumbWelding;
    }

    public void setInfNumbWelding(String infNumbWelding) {
        this.infNumbWelding = infNumbWelding;
    }

    public String getFtqNumbWelding() {
        return ftqNumbWelding;
    }

    public void setFtqNumbWelding(String ftqNumbWelding) {
        this.ftqNumbWelding = ftqNumbWelding;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFtqBBntVtCompleted() {
        return ftqBBntVtCompleted;
    }

    public void setFtqBBntVtCompleted(String ftqBBntVtCompleted) {
        this.ftqBBntVtCompleted = ftqBBntVtCompleted;
    }

    public String getFtqBBntHnCompleted() {
        return ftqBBntHnCompleted;
    }

    public void setFtqBBntHnCompleted(String ftqBBntHnCompleted) {
        this.ftqBBntHnCompleted = ftqBBntHnCompleted;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNextPageNum() {
        return nextPageNum;
    }

    public void setNextPageNum(String nextPageNum) {
        this.nextPageNum = nextPageNum;
    }

    /**
     * A null or empty nextPageNum means there is no next page; otherwise the string is parsed, so
     * "3" gives true while "0" or "-1" give false. A non-numeric value makes Integer.parseInt
     * throw NumberFormatException, which this method does not catch.
     */
    public boolean isNextPage() {
        if (TextUtils.isEmpty(nextPageNum)) return false;
        return Integer.parseInt(nextPageNum) > 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
