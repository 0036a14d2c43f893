/*
 * Delivers a chosen DataItem, either singly or as a multiple selection with a PSTN flag.
 */
package v2.rad.inf.mobimap.listener;

import v2.rad.inf.mobimap.model.containerModel.DataItem;

public interface OnDataSelectionListener {
    void onMultipleSelection(DataItem data , boolean isPSTN);
    void onSingleSelection(DataItem data);
}
