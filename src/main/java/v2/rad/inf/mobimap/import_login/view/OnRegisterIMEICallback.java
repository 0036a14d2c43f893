/*
 * Callbacks for registering an IMEI: start, success, or failure with an error message.
 */
package v2.rad.inf.mobimap.import_login.view;

public interface OnRegisterIMEICallback {
    void onRegisterIMEIStart();
    void onRegisterIMEISuccessful();
    void onRegisterIMEIFailed(String error);
}
