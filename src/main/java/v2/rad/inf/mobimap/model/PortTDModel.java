/*
 * Adds a contract name to BaseModel. Its getter maps null to an empty string, which direct access
 * to the public field does not do.
 */
package v2.rad.inf.mobimap.model;

public class PortTDModel extends BaseModel {
    public String ContractName;

    public String getContractName() {
        return ContractName == null ? "":ContractName ;
    }

    public void setContractName(String contractName) {
        ContractName = contractName;
    }
}
