/*
 * Callbacks a POP maintenance list fetch reports to: the first page with its total, later pages
 * with page number, an error message, and completion.
 */
package v2.rad.inf.mobimap.model.helper;

import java.util.List;

import v2.rad.inf.mobimap.model.POPMaintainModel;

public interface IPopMaintainModelListener extends IBaseModelListener {
    void onFetchPopMaintainSuccess(List<POPMaintainModel> popMaintainList, int total);
    void onLoadMorePopMaintainSuccess(List<POPMaintainModel> popMaintainList, int total, int pageNum);
    void onFetchPopMaintainError(String msg);
    void onFetchPopMaintainCompleted();
}
