/*
 * Callbacks for saving a container checklist: prepare, progress, success message or error. This
 * interface has its own re-login callback in addition to the inherited onReLogin.
 */
package v2.rad.inf.mobimap.view;

public interface IUpdateContainerCheckListView extends IViewListener {
    void updateContCheckListShowProgress(boolean isShow);

    void updateContCheckListSuccess(String message);

    void updateContCheckListError(String error);

    void updateContCheckListPrepare();

    void updateContCheckListReLogin(String error);
}
