/*
 * A single no-argument callback that asks for the list to refresh.
 */
package v2.rad.inf.mobimap.listener;

public interface OnRefreshList {
    void onRefreshList();
}
