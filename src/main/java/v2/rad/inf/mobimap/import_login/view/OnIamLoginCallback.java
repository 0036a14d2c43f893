/*
 * Callbacks for an IAM login: start, success with a UserModel, failure message, and completion.
 */
package v2.rad.inf.mobimap.import_login.view;

import fpt.inf.rad.core.model.UserModel;

public interface OnIamLoginCallback {
    void onIamLoginStart();
    void onIamLoginSuccessful(UserModel userModel);
    void onIamLoginFailed(String message);
    void onIamLoginComplete();
}
