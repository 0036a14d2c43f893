/*
 * Listener contract with a single callback for a successful swipe refresh.
 */
package fpt.inf.rad.core.custom.spinnersnack.listener;

public interface OnCloseSwipeRefresh {
    void onSwipeSuccess();
}
