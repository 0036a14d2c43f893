/*
 * Callbacks for a paged POP maintenance list, inheriting onPrepare and onReLogin from
 * IBaseViewListener.
 */
package v2.rad.inf.mobimap.view;

import java.util.List;

import v2.rad.inf.mobimap.model.POPMaintainModel;

public interface IPopMaintainViewListener extends IBaseViewListener{
    void fetchPOPMaintainSuccess(List<POPMaintainModel> popMaintains);
    void fetchPOPMaintainCompleted();
    void fetchPOPMaintainError(String error);
    /**
     * Arguments are the item total then the current page, an order unlike the other load-more
     * callbacks.
     */
    void onLoadMorePOPMaintainSuccess(List<POPMaintainModel> items, int totalItem, int currentPage);
    void onRefreshPOPMaintainSuccess(List<POPMaintainModel> items, int totalItem);
}
