/*
 * Shows ring-route cable info when a cable-line marker of that layer is tapped. onMarkerTap calls
 * the private request method, which creates a GetRouteCableInfo action with the id; its callback
 * shows a ViewCableRingTrucDialog for a non-null model. An error while starting the request shows
 * a no-data toast, and anything that escapes it is only logged.
 */
package v2.rad.inf.mobimap.handler;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetRouteCableInfo;
import v2.rad.inf.mobimap.dialogs.ViewCableRingTrucDialog;
import v2.rad.inf.mobimap.model.GetRouteCableInfoModel;

public class CablineRingTrucMarkerHandler {

    private Context mContext;

    public CablineRingTrucMarkerHandler(Context mContext) {
        this.mContext = mContext;
    }

    public void onMarkerTap(int cableId) {
        try {
            getCabLineInfoFromWS(cableId);
        } catch (Exception ex) {
            Log.d("Mobimap", "LOG_ONTAP_CABLINE_MARKER" + ex.getMessage());
        }
    }

    private void getCabLineInfoFromWS(final int cableId) {
        try {

            // The int id is sent as its decimal string, so 42 becomes "42", and the same int is
            // passed on to the dialog.
            new GetRouteCableInfo(mContext, new String[]{cableId + ""}, new GetRouteCableInfo.OnGetRouteCableInfoComplete() {
                @Override
                public void onGetRouteCableInfoComplete(GetRouteCableInfoModel output) {
                    if (output != null) {
                        ViewCableRingTrucDialog cabRingTrucInfoDialog = new ViewCableRingTrucDialog(mContext, output, cableId);
                        cabRingTrucInfoDialog.show();
                    }
                }
            });
        } catch (Exception ex) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_no_data) + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
