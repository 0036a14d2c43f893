/*
 * Requests a list refresh or another page, given sizes.
 */
package v2.rad.inf.mobimap.import_peripheral_controll;

public interface OnRequestChangeDataListener {
    void onRefreshList(int size);

    void onLoadMore(int page, int size);
}
