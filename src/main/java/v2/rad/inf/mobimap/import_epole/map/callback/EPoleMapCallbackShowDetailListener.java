package v2.rad.inf.mobimap.import_epole.map.callback;

/**
 * onEPoleClick names another pole by id; onClickItSelf takes no id, since it refers to the current
 * pole.
 */
public interface EPoleMapCallbackShowDetailListener {
    /**
     * Khi thông tin chi tiết của cột được requests
     *
     * @param epoleID - nhận thông tin chi tiết cột theo ID
     */
    void onEPoleClick(String epoleID);

    /**
     * Cột hiện tại được request
     */
    void onClickItSelf();

}
