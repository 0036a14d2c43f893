/*
 * Receives open and close events from the pole detail menu.
 */
package v2.rad.inf.mobimap.import_epole.view.callback;

public interface EPoleMenuDetailStateListener {
    void onMenuOpen();

    void onMenuClose(boolean reset);

}
