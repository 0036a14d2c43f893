/*
 * Carries the username, password, device identifier and platform sent when logging in. Platform
 * has a setter but no getter, so its value is reachable only through the field, for example by a
 * serializer that reads fields directly.
 */
package v2.rad.inf.mobimap.model.login;

public class LoginRequest {

    private String Username;
    private String Password;
    private String DeviceIMEI; // mã định danh thiết bị
    private String Platform;


    public String getUsername() {
        return this.Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getPassword() {
        return this.Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }


    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        DeviceIMEI = deviceIMEI;
    }


    public void setPlatform(String platform) {
        Platform = platform;
    }
}
