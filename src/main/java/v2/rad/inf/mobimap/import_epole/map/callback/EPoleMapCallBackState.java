package v2.rad.inf.mobimap.import_epole.map.callback;

/**
 * The state arrives as a plain string; this interface fixes no set of values.
 */
public interface EPoleMapCallBackState {
    /**
     * Nhận tình trạng thay đổi của map
     */
    void onMapChangeState(String state);
}
