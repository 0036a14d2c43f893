/*
 * Asks the server for the user's acceptance role and reports each stage to one listener.
 * onGetUserRoleStart runs before the request, onGetUserRoleComplete runs when it ends either way,
 * and then one outcome follows: a role, a re-login or an error.
 */
package v2.rad.inf.mobimap.import_supplies.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import v2.rad.inf.mobimap.import_supplies.callback.OnGetUserRoleListener;
import v2.rad.inf.mobimap.rest.ApiClient;
import v2.rad.inf.mobimap.rest.ApiInterface;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * The user's role in acceptance (NghiemThuHT_Cap_GetUserRole), which decides the tabs and the
 * values the user may edit.
 */
public class GetRoleUserPresenter {
    private final OnGetUserRoleListener mView;

    public GetRoleUserPresenter(OnGetUserRoleListener view) {
        mView = view;
    }

    public void getPermissionUser() {
        mView.onGetUserRoleStart();
        ApiClient.getClient().create(ApiInterface.class).getPermissionUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Complete comes before the outcome, so the listener can close its progress
                    // display before it acts on the result.
                    mView.onGetUserRoleComplete();
                    // Unlike the searches in BasePresenter, a missing body counts as success with
                    // null, so the listener must accept a null role.
                    if (result.getResponseData() == null) {
                        mView.onGetUserRoleSuccess(null);
                    } else if (result.getResponseData().isLostSession()) {
                        mView.onReLogin(result.getResponseData().getMessage());
                    } else if (result.getResponseData().hasError()) {
                        mView.onGetUserRoleError(result.getResponseData().getMessage());
                    } else {
                        mView.onGetUserRoleSuccess(result.getResponseData().getResult());
                    }
                }, e -> {
                    mView.onGetUserRoleComplete();
                    mView.onGetUserRoleError(UtilHelper.getMessageException(e));
                });
    }
}
