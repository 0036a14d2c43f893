/*
 * Callbacks around fetching DataItem lists: prepare, success with the list, completed, or an error
 * text.
 */
package v2.rad.inf.mobimap.view;

import java.util.List;

import v2.rad.inf.mobimap.model.containerModel.DataItem;

public interface IDataItemView extends IViewListener {
    void fetchDataItemsSuccess(List<DataItem> dataItemList);
    void fetchDataItemsPrepare();
    void fetchDataItemsCompleted();
    void fetchDataItemsError(String error);
}
