/*
 * Declares requests to reload a list for an evaluation type, or to load another page.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.view_callback;

public interface OnRequestChangeDataListener {
    void onRefreshList(int typeEvaluate);

    void onLoadMore(int pageIndex, int typeEvaluate);
}
