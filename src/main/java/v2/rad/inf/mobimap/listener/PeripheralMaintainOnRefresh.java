/*
 * A single callback that asks for a list refresh at a position.
 */
package v2.rad.inf.mobimap.listener;

public interface PeripheralMaintainOnRefresh {
    void onRefreshList(int position);
}
