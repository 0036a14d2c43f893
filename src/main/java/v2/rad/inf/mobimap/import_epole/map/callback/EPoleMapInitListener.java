package v2.rad.inf.mobimap.import_epole.map.callback;

/**
 * Reports map setup through one success callback or one failure callback carrying a message.
 */
public interface EPoleMapInitListener {
    /**
     * Sau khi khởi tạo map
     */
    void onEPoleMapInitSuccessful();

    /**
     * Nếu có error Xảy ra khi khởi tạo map
     *
     * @param error - Xảy ra lỗi khi khởi tạo map
     */
    void onEPoleMapInitFailed(String error);
}
