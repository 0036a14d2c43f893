/*
 * Turns taps on cable-line markers into info dialogs. Each public tap method wraps a private
 * request method in a try that only logs. The request method creates a GetCableHatangInfo or
 * GetCableUndergroundInfo action with the id strings and a callback. When the returned model is
 * non-null, the callback builds and shows the matching dialog. The stored Context is shared by the
 * actions, the dialogs and the error toasts.
 */
package v2.rad.inf.mobimap.handler;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetCableHatangInfo;
import v2.rad.inf.mobimap.action.GetCableUndergroundInfo;
import v2.rad.inf.mobimap.dialogs.ViewCabLineInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewCabLineUndergroundInfoDialog;
import v2.rad.inf.mobimap.model.CableHatangInfoModel;
import v2.rad.inf.mobimap.model.UndergroundInfoModel;
import v2.rad.inf.mobimap.utils.Common;

public class CablineMarkerHandler {
    /**
     * Context used for every action, dialog and toast this handler creates; it is set once in the
     * constructor.
     */
    private Context mContext;

    public CablineMarkerHandler(Context mContext) {
        this.mContext=mContext;
    }
    public void onMarkerTap(String cableId,String cableSeq) {
        try{
            getCabLineInfoFromWS(cableId, cableSeq);
        }catch(Exception ex)
        {
            Log.d("Mobimap", "LOG_ONTAP_CABLINE_MARKER: " + ex.getMessage());
        }
    }

    private void getCabLineInfoFromWS(String cableId,String cableSeq) {
        try{
            // The request array holds the id first and the sequence second, both as the raw
            // strings given to onMarkerTap.
            new GetCableHatangInfo(mContext, new String[]{cableId, cableSeq}, new GetCableHatangInfo.OnGetCableHatangInfoComplete() {

                @Override
                public void onGetCableHatangInfoComplete(CableHatangInfoModel output) {
                    if (output != null) {
                        // The ids stay strings for the request and become ints only for the
                        // dialog; a non-numeric id or sequence makes parseInt throw
                        // NumberFormatException here in the callback.
                        int ID = Integer.parseInt(cableId);
                        int Seq = Integer.parseInt(cableSeq);
                        ViewCabLineInfoDialog cabLineInfoDialog = new ViewCabLineInfoDialog(mContext,output,ID,Seq);
                        cabLineInfoDialog.show();
                    }
                }
            });

        }catch(Exception ex)
        {
            // If creating the request fails, the toast shows the no-data message with the
            // exception text appended; a null message is appended as the text null.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_no_data)+ ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    public void onMarkerTapUnderground(String cabLineId) {
        try{
            // The raw line id goes through Common.formatRequestCableName before the request method
            // is called.
            getCabLineInfoCableUnderground(Common.formatRequestCableName(cabLineId));
        }catch(Exception ex)
        {
            Log.d("Mobimap", "LOG_ONTAP_CABLINE_MARKER: " + ex.getMessage());
        }
    }
    private void getCabLineInfoCableUnderground(String cableName) {
        try{

            new GetCableUndergroundInfo(mContext, new String[]{Common.formatRequestCableName(cableName)}, new GetCableUndergroundInfo.OnGetCableUndergroundInfoComplete() {

                @Override
                public void onGetCableUndergroundInfoComplete(UndergroundInfoModel output) {
                    // A null model shows nothing and gives the user no message.
                    if (output != null) {
                        ViewCabLineUndergroundInfoDialog cabLineUndergroundInfoDialog = new ViewCabLineUndergroundInfoDialog(mContext, output);
                        cabLineUndergroundInfoDialog.show();
                    }
                }
            });
        }catch(Exception ex)
        {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.msg_no_data) + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
