/*
 * Maps the Token, UserId, UserEmail, ExpiredAt, Role and TokenIQC keys of a session response onto
 * public string fields through Gson names.
 */
package v2.rad.inf.mobimap.model.login;

import com.google.gson.annotations.SerializedName;

public class SessionIdResponse {

    @SerializedName("Token")
    public String token;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("UserEmail")
    public String userEmail;

    @SerializedName("ExpiredAt")
    public String expiredAt;

    @SerializedName("Role")
    public String role;

    @SerializedName("TokenIQC")
    public String tokenIQC;
}
