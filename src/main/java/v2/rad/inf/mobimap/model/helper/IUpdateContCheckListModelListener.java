/*
 * Callbacks for updating a container checklist: its start, success with the checklist ID, an error
 * message, or a re-login request.
 */
package v2.rad.inf.mobimap.model.helper;

public interface IUpdateContCheckListModelListener {
    void startUpdateContCheckList();
    void updateContCheckListSuccess(String checkListID);
    void updateContCheckListError(String msg);
    void updateContReLogin(String msg);
}
