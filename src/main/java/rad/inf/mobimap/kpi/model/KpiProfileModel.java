/*
 * Holds a profile as Gson reads it: name, email, role, ticket counts kept as strings, and manager
 * fields. It implements Serializable, so it can pass through Java serialization. Each field
 * defaults to an empty string, and that default stays when the key is absent from the JSON.
 */
package rad.inf.mobimap.kpi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KpiProfileModel implements Serializable {

    @SerializedName("name")
    public String name = "";

    @SerializedName("email")
    public String email = "";

    @SerializedName("role")
    public String role = "";

    @SerializedName("ticketOk")
    public String ticketOk = "";

    @SerializedName("ticketNotOk")
    public String ticketNotOk = "";

    @SerializedName("ticketWorking")
    public String ticketWorking = "";

    @SerializedName("managerBy")
    public String managerBy = "";

    @SerializedName("managerId")
    public String managerId = "";


}
