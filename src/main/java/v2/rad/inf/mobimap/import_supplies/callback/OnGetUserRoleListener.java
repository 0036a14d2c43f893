/*
 * Callback contract for fetching a PermissionRoleUser, with start, success, error and complete
 * methods, and it builds on IBaseReloginViewListener.
 */
package v2.rad.inf.mobimap.import_supplies.callback;

import v2.rad.inf.mobimap.model.PermissionRoleUser;
import v2.rad.inf.mobimap.view.IBaseReloginViewListener;

public interface OnGetUserRoleListener extends IBaseReloginViewListener {

    void onGetUserRoleStart();

    void onGetUserRoleSuccess(PermissionRoleUser user);

    void onGetUserRoleError(String result);

    void onGetUserRoleComplete();
}
