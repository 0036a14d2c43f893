package v2.rad.inf.mobimap.import_epole.map.callback;

/**
 * Passes true when the markers become locked and false when they are released.
 */
public interface EPoleMapCallbackLockMarker {
    /**
     * Khoá marker each epole on the map
     */
    void onMarkerLocked(boolean locked);
}
