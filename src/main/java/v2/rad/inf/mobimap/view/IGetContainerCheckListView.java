/*
 * Callbacks for loading one container checklist: progress toggle, then the model on success or an
 * error message.
 */
package v2.rad.inf.mobimap.view;

import v2.rad.inf.mobimap.model.containerModel.ContainerCheckListModel;

public interface IGetContainerCheckListView extends IViewListener {
    void getContCheckListShowProgress(boolean isShow);

    void getContCheckListSuccess(ContainerCheckListModel containerCheckListModel);

    void getContCheckListError(String error);
}
