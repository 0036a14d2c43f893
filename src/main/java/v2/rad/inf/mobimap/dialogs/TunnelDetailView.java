/*
 * Callbacks for a tunnel detail view: loading started, details loaded, or error message.
 */
package v2.rad.inf.mobimap.dialogs;

interface TunnelDetailView {
    void onGetDetail();

    void onGetSuccessful(ViewObjectTunnerDialog.TunnelObject tunnelModel);

    void onGetError(String errorMsg);
}
