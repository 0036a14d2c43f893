/*
 * A single callback that reports a boolean selection state.
 */
package v2.rad.inf.mobimap.listener;

public interface OnSelectionListener {
    void onSelection(boolean n);
}
