/*
 * Asks for a further page, given the previous total, or for a refresh at a position.
 */
package v2.rad.inf.mobimap.listener;

public interface OnConMaintainChangeDataListener {
    void onLoadMore(int page, int lastTotal);
    void onRefreshList(int position);
}
