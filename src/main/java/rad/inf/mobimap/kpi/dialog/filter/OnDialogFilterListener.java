/*
 * Receives the filter sheet's result: the filled model on confirm, or a cancel from the close
 * button or the outer area.
 */
package rad.inf.mobimap.kpi.dialog.filter;

public interface OnDialogFilterListener {
    void onFilterChange(DialogKpiRequestingModel kpiRequestingModel);
    void onFilterCancel();
}
