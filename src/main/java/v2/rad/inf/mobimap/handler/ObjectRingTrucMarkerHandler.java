/*
 * Shows route-cable info for a tapped ring-route object marker. onMarkerTap picks the request by
 * its second argument: 1 asks GetDeviceRouteCableInfo, 2 asks GetPillarRouteCableInfo, and any
 * other value does nothing. Each request is created with the id as a string and an anonymous
 * callback that shows the matching dialog for a non-null model. An error while creating a request
 * shows a no-data toast, and anything else thrown is logged.
 */
package v2.rad.inf.mobimap.handler;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetDeviceRouteCableInfo;
import v2.rad.inf.mobimap.action.GetPillarRouteCableInfo;
import v2.rad.inf.mobimap.dialogs.ViewObjectTrucDialog;
import v2.rad.inf.mobimap.dialogs.ViewPillarRouteCableDialog;
import v2.rad.inf.mobimap.model.GetDeviceRouteCableModel;
import v2.rad.inf.mobimap.model.PillarRouteCableModel;

public class ObjectRingTrucMarkerHandler implements GetPillarRouteCableInfo.OnGetPillarRouteCableInfoComplete {
    private Context mContext;

    public ObjectRingTrucMarkerHandler(Context mContext) {
        this.mContext = mContext;
    }

    public void onMarkerTap(int objectId, int dbOrObjectId) {
        try {
            // dbOrObjectId only selects the request and is never sent; only objectId goes into the
            // request.
            switch (dbOrObjectId) {
                case 1:
                    getCabLineInfoFromWS(objectId);
                    break;
                case 2:
                    GetPillarRouteCableInfoFromWS(objectId);
                    break;
            }

        } catch (Exception ex) {
            Log.d("Mobimap", ex.getMessage());
        }
    }

    private void getCabLineInfoFromWS(final int cableId) {
        try {

            // The id goes out as its decimal string, so 7 becomes "7"; the dialog is built from
            // the model alone, and the id is not passed on.
            new GetDeviceRouteCableInfo(mContext, new String[]{cableId + ""}, new GetDeviceRouteCableInfo.OnGetDeviceRouteCableInfoComplete() {
                @Override
                public void onGetDeviceRouteCableInfoComplete(GetDeviceRouteCableModel output) {
                    if (output != null) {
                        ViewObjectTrucDialog objectTrucDialog = new ViewObjectTrucDialog(mContext, output);
                        objectTrucDialog.show();

                    }
                }
            });
        } catch (Exception ex) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_no_data) + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    private void GetPillarRouteCableInfoFromWS(final int cableId) {
        try {
            // This request gets its own anonymous callback, so the dialog is shown from there and
            // not from this class's own onGetPillarRouteCableInfoComplete.
            new GetPillarRouteCableInfo(mContext, new String[]{cableId + ""}, new GetPillarRouteCableInfo.OnGetPillarRouteCableInfoComplete() {
                @Override
                public void onGetPillarRouteCableInfoComplete(PillarRouteCableModel output) {
                    if (output != null) {
                        ViewPillarRouteCableDialog pillarRouteCableDialog = new ViewPillarRouteCableDialog(mContext, output);
                        pillarRouteCableDialog.show();
                    }
                }
            });
        } catch (Exception ex) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_no_data) + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPillarRouteCableInfoComplete(PillarRouteCableModel model) {

    }
}
