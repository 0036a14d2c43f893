/*
 * Holds six text fields of one contract, each written and read through its own setter and getter
 * with no checks, conversion or defaults, so an unset field reads as null.
 */
package v2.rad.inf.mobimap.model;

/**
 * A customer contract found by name: where it is and the cable that serves it.
 */
public class ContractInfoModel {
    /**
     * Kept as text, unlike the int ids used by the list models.
     */
    private String contractId;
    private String contractName;
    private String address;
    private String cabType;
    /**
     * Coordinates stay as a single string; nothing in this class splits, parses or validates them.
     */
    private String latLng;
    private String ODCCable;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCabType() {
        return cabType;
    }

    public void setCabType(String cabType) {
        this.cabType = cabType;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public String getODCCable() {
        return ODCCable;
    }

    public void setODCCable(String ODCCable) {
        this.ODCCable = ODCCable;
    }
}
