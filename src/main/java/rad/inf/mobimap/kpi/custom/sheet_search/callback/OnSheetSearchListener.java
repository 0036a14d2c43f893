/*
 * Single-method callback that receives the newly selected sheet option of type T.
 */
package rad.inf.mobimap.kpi.custom.sheet_search.callback;

import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackOptionItem;

public interface OnSheetSearchListener<T extends SpinnerSnackOptionItem> {
    public void onSheetSelectedChange(T currentSheetSelected);
}
