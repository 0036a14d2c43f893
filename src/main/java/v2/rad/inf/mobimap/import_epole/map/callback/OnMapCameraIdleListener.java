package v2.rad.inf.mobimap.import_epole.map.callback;

/**
 * Called when camera movement has stopped, not while it is moving.
 */
public interface OnMapCameraIdleListener {
    /**
     * Khi camera của map dừng di chuyển
     */
    void onMapCameraIdle();
}
