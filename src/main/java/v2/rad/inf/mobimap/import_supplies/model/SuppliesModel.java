/*
 * Holds one supplies row that Gson maps to and from JSON, matching each @SerializedName key to its
 * field. Renaming a Java field therefore leaves the mapping unchanged, while editing a key string
 * changes which JSON value fills that field. Every value, counts included, stays a String. Only
 * isNextPage turns a value into a boolean; the other getters return the raw value, or null when
 * the key was absent.
 */
package v2.rad.inf.mobimap.import_supplies.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SuppliesModel {
    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("planCode")
    private String planCode;
    @SerializedName("status")
    private String status;
    /**
     * The JSON key "name" fills nameVatTu, not a field called name.
     */
    @SerializedName("name")
    private String nameVatTu;
    @SerializedName("unit")
    private String unit;
    /**
     * The keys numbFAFOut, numbFTQConfirm and numbINFInput fill SlFaf, SlFtq and SlInf; the
     * getters and setters are named after the fields, not the keys.
     */
    @SerializedName("numbFAFOut")
    private String SlFaf;
    @SerializedName("numbFTQConfirm")
    private String SlFtq;
    @SerializedName("numbINFInput")
    private String SlInf;
    /**
     * Kept as text and exposed only through the boolean isNextPage(); no accessor returns or sets
     * the raw string.
     */
    @SerializedName("isNextPage")
    private String isNextPage;
    @SerializedName("infCompleted")
    private String infCompleted;
    @SerializedName("ftqCompleted")
    private String ftqCompleted;
    @SerializedName("title")
    private String title;
    @SerializedName("note")
    private String note;
    @SerializedName("macInf")
    private String macInf;
    @SerializedName("seriInf")
    private String seriInf;
    @SerializedName("macFtq")
    private String macFtq;
    @SerializedName("seriFtq")
    private String seriFtq;
    /**
     * The plain mac and seri keys are separate from macInf, seriInf, macFtq and seriFtq, and each
     * getter reads only its own field without falling back to the others.
     */
    @SerializedName("mac")
    private String mac;
    @SerializedName("seri")
    private String seri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getSlFaf() {
        return SlFaf;
    }

    public void setSlFaf(String slFaf) {
        SlFaf = slFaf;
    }

    public String getSlFtq() {
        return SlFtq;
    }

    public void setSlFtq(String slFtq) {
        SlFtq = slFtq;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNameVatTu() {
        return nameVatTu;
    }

    public void setNameVatTu(String nameVatTu) {
        this.nameVatTu = nameVatTu;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSlInf() {
        return SlInf;
    }

    public void setSlInf(String slInf) {
        SlInf = slInf;
    }


    public boolean isNextPage() {
        // True only when the value is "1". Null, empty, "0", "true" and "2" all give false. The
        // emptiness check comes first, so equalsIgnoreCase is never called on null.
        return !TextUtils.isEmpty(isNextPage) && isNextPage.equalsIgnoreCase("1");
    }


    public String getInfCompleted() {
        return infCompleted;
    }

    public void setInfCompleted(String infCompleted) {
        this.infCompleted = infCompleted;
    }


    public String getFtqCompleted() {
        return ftqCompleted;
    }

    public void setFtqCompleted(String ftqCompleted) {
        this.ftqCompleted = ftqCompleted;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMacInf() {
        return macInf;
    }

    public void setMacInf(String macInf) {
        this.macInf = macInf;
    }

    public String getSeriInf() {
        return seriInf;
    }

    public void setSeriInf(String seriInf) {
        this.seriInf = seriInf;
    }

    public String getMacFtq() {
        return macFtq;
    }

    public void setMacFtq(String macFtq) {
        this.macFtq = macFtq;
    }

    public String getSeriFtq() {
        return seriFtq;
    }

    public void setSeriFtq(String seriFtq) {
        this.seriFtq = seriFtq;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSeri() {
        return seri;
    }

    public void setSeri(String seri) {
        this.seri = seri;
    }
}
