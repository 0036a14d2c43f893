/*
 * Callbacks for a login: start, success with a UserModel, failure with a message and two flags,
 * completion.
 */
package v2.rad.inf.mobimap.import_login.view;

import fpt.inf.rad.core.model.UserModel;

public interface OnLoginCallback {
  void onLoginStart();
  void onLoginSuccessful(UserModel userModel);
  void onLoginFailed(String message, boolean requiredImei, boolean requiredNewTerm);
  void onLoginComplete();
}
