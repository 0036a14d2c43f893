/*
 * Holds the detail record of one electric pole as a flat set of String fields, each with a plain
 * getter and setter. Setters store what they are given, null included. Every getter turns a null
 * or zero-length value into "", so callers that read through getters never receive null. Call
 * order does not matter: any getter may run before its setter and simply yields "". isLagLngEmpty
 * gives callers a direct test for a missing coordinate string.
 */
package v2.rad.inf.mobimap.import_epole.model;

import android.text.TextUtils;

/**
 * No constructor is declared, so instances come from the default constructor with every field null
 * until a setter runs.
 */
public class ElectricPoleDetailV2Model {

    /**
     * Nothing is trimmed, validated or converted when a setter runs, so values keep whatever form
     * the caller supplied.
     */
    private String id, locationID, branchID, branchName;
    private String code, name, aheadCode, functionID, functionName, ownerID, ownerName, statusID, statusName;
    private String voltageID, voltageName, typeID, typeName, materialID, materialName;
    private String shapeID, shapeName, heightID, heightName, latLng, address, images;
    private String district, ward, street, pop, tuCap, tapDiem, truNhapDai, cotTreoCap, mayBienApp, mangXong;
    private String ongNgoi, truBangDuong, truBangDuongList;

    /**
     * TextUtils.isEmpty is true for null and for "", so both read back as ""; a value of only
     * spaces is not empty and is returned unchanged.
     */
    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    /**
     * Accepts null; the getter then reports "" rather than null.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Tests the raw field and gives the same answer as getLatLng().isEmpty(): null -> true, "" ->
     * true, " " -> false. The coordinate text is not parsed, so a malformed value still counts as
     * present.
     */
    public boolean isLagLngEmpty() {
        if (TextUtils.isEmpty(latLng)) return true;
        return false;
    }

    public String getLocationID() {
        return TextUtils.isEmpty(locationID) ? "" : locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    /**
     * branchID and branchName are stored separately; setting one never updates the other, and the
     * same holds for every ID/name pair below.
     */
    public String getBranchID() {
        return TextUtils.isEmpty(branchID) ? "" : branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getBranchName() {
        return TextUtils.isEmpty(branchName) ? "" : branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    /**
     * code and aheadCode are independent fields, and no relation between them is enforced here.
     */
    public String getCode() {
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAheadCode() {
        return TextUtils.isEmpty(aheadCode) ? "" : aheadCode;
    }

    public void setAheadCode(String aheadCode) {
        this.aheadCode = aheadCode;
    }

    /**
     * An ID set without its matching name reads back as that ID plus an empty name, e.g.
     * functionID "5" with functionName unset gives getFunctionName() == "".
     */
    public String getFunctionID() {
        return TextUtils.isEmpty(functionID) ? "" : functionID;
    }

    public void setFunctionID(String functionID) {
        this.functionID = functionID;
    }

    public String getFunctionName() {
        return TextUtils.isEmpty(functionName) ? "" : functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getOwnerID() {
        return TextUtils.isEmpty(ownerID) ? "" : ownerID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public String getOwnerName() {
        return TextUtils.isEmpty(ownerName) ? "" : ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getStatusID() {
        return TextUtils.isEmpty(statusID) ? "" : statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public String getStatusName() {
        return TextUtils.isEmpty(statusName) ? "" : statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getVoltageID() {
        return TextUtils.isEmpty(voltageID) ? "" : voltageID;
    }

    public void setVoltageID(String voltageID) {
        this.voltageID = voltageID;
    }

    public String getVoltageName() {
        return TextUtils.isEmpty(voltageName) ? "" : voltageName;
    }

    public void setVoltageName(String voltageName) {
        this.voltageName = voltageName;
    }

    public String getTypeID() {
        return TextUtils.isEmpty(typeID) ? "" : typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getTypeName() {
        return TextUtils.isEmpty(typeName) ? "" : typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMaterialID() {
        return TextUtils.isEmpty(materialID) ? "" : materialID;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    public String getMaterialName() {
        return TextUtils.isEmpty(materialName) ? "" : materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getShapeID() {
        return TextUtils.isEmpty(shapeID) ? "" : shapeID;
    }

    public void setShapeID(String shapeID) {
        this.shapeID = shapeID;
    }

    public String getShapeName() {
        return TextUtils.isEmpty(shapeName) ? "" : shapeName;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }

    public String getHeightID() {
        return TextUtils.isEmpty(heightID) ? "" : heightID;
    }

    public void setHeightID(String heightID) {
        this.heightID = heightID;
    }

    public String getHeightName() {
        return TextUtils.isEmpty(heightName) ? "" : heightName;
    }

    public void setHeightName(String heightName) {
        this.heightName = heightName;
    }

    /**
     * Returns "" in exactly the cases where isLagLngEmpty is true, so callers can use either test.
     */
    public String getLatLng() {
        return TextUtils.isEmpty(latLng) ? "" : latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public String getAddress() {
        return TextUtils.isEmpty(address) ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * images is held as one string; this class neither splits nor checks it.
     */
    public String getImages() {
		return TextUtils.isEmpty(images) ? "" : images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * district, ward and street are free text here and are not linked to any id field in this
     * class.
     */
    public String getDistrict() {
        return TextUtils.isEmpty(district) ? "" : district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getWard() {
        return TextUtils.isEmpty(ward) ? "" : ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getStreet() {
        return TextUtils.isEmpty(street) ? "" : street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPop() {
        return TextUtils.isEmpty(pop) ? "" : pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public String getTuCap() {
        return TextUtils.isEmpty(tuCap) ? "" : tuCap;
    }

    public void setTuCap(String tuCap) {
        this.tuCap = tuCap;
    }

    public String getTapDiem() {
        return TextUtils.isEmpty(tapDiem) ? "" : tapDiem;
    }

    public void setTapDiem(String tapDiem) {
        this.tapDiem = tapDiem;
    }

    public String getTruNhapDai() {
        return TextUtils.isEmpty(truNhapDai) ? "" : truNhapDai;
    }

    public void setTruNhapDai(String truNhapDai) {
        this.truNhapDai = truNhapDai;
    }

    public String getCotTreoCap() {
        return TextUtils.isEmpty(cotTreoCap) ? "" : cotTreoCap;
    }

    public void setCotTreoCap(String cotTreoCap) {
        this.cotTreoCap = cotTreoCap;
    }

    public String getMayBienApp() {
        return TextUtils.isEmpty(mayBienApp) ? "" : mayBienApp;
    }

    public void setMayBienApp(String mayBienApp) {
        this.mayBienApp = mayBienApp;
    }

    public String getOngNgoi() {
        return TextUtils.isEmpty(ongNgoi) ? "" : ongNgoi;
    }

    public void setOngNgoi(String ongNgoi) {
        this.ongNgoi = ongNgoi;
    }

    public String getTruBangDuong() {
        return TextUtils.isEmpty(truBangDuong) ? "" : truBangDuong;
    }

    public void setTruBangDuong(String truBangDuong) {
        this.truBangDuong = truBangDuong;
    }

    /**
     * Held as a single string like every other field; no list structure is parsed or enforced.
     */
    public String getTruBangDuongList() {
        return TextUtils.isEmpty(truBangDuongList) ? "" : truBangDuongList;
    }

    public void setTruBangDuongList(String truBangDuongList) {
        this.truBangDuongList = truBangDuongList;
    }

    /**
     * mangXong is declared with the fields at the top but its accessors come last; it behaves
     * exactly like the rest.
     */
    public String getMangXong() {
        return TextUtils.isEmpty(mangXong) ? "" : mangXong;
    }

    public void setMangXong(String mangXong) {
        this.mangXong = mangXong;
    }
}
