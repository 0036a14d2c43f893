/*
 * Holds address parts (province, district, village, street) and, separately, a full address
 * string. Every field starts as "". Getters map a null stored by a setter back to "", and the
 * isHas methods report whether a part is non-empty. toAddressString returns only the stored full
 * address and never builds it from the parts.
 */
package v2.rad.inf.mobimap.model;

import android.text.TextUtils;

/**
 * <b> Thông tin địa điểm </b>
 */
public class MapAddressInfo {
    private String fullAddress = "";
    /**
     * <b> Tỉnh/Thành phố </b>
     */
    private String province = "";
    /**
     * <b> Quận/Huyện </b>
     */
    private String district = "";
    /**
     * <b> Phường/xã </b>
     */
    private String village = "";
    /**
     * <b> Số nhà/tên đường </b>
     */
    private String street = "";

    /**
     * setProvince accepts null, and this getter then returns "". The other part getters follow the
     * same pattern.
     */
    public String getProvince() {
        return TextUtils.isEmpty(province) ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return TextUtils.isEmpty(district) ? "" : district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getVillage() {
        return TextUtils.isEmpty(village) ? "" : village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getStreet() {
        return TextUtils.isEmpty(street) ? "" : street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Prints the raw fields, so a part set to null shows as "null". fullAddress is not included.
     */
    @Override
    public String toString() {
        return "MapAddressInfo{" +
                "province='" + province + '\'' +
                ", district='" + district + '\'' +
                ", village='" + village + '\'' +
                ", street='" + street + '\'' +
                '}';
    }

    /**
     * <b> trả về địa chỉ đầy đủ </b>
     */
    public String toAddressString() {
        // Returns whatever setFullAddress last stored, independent of the four parts, or "" if it
        // was never given a non-null value.
        return fullAddress;
    }

    /**
     * True only for a non-empty province; whenever it returns false, getProvince returns "".
     */
    public boolean isHasProvince() {
        return !TextUtils.isEmpty(province);
    }

    public boolean isHasDistrict() {
        return !TextUtils.isEmpty(district);
    }

    public boolean isHasVillage() {
        return !TextUtils.isEmpty(village);
    }

    public boolean isHasStreet() {
        return !TextUtils.isEmpty(street);
    }

    /**
     * A null argument is ignored and the previous value kept, unlike the other setters, which
     * store null as given.
     */
    public void setFullAddress(String fullAddress) {
        if (fullAddress != null) {
            this.fullAddress = fullAddress;
        }
    }
}
