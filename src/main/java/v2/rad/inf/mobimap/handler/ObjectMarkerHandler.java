/*
 * Routes a tap on a map object marker to the matching info request and dialog. onMarkerTap uses
 * objectType and subType to choose which private method to call. Each of those methods checks
 * Common.isNetworkAvailable and creates an action with the object id, sometimes reformatted, and a
 * callback. For a non-null model, the callback shows a dialog built from that model, the marker
 * position and the direction listener. Without network, for an unknown type or subtype, or for a
 * null model, nothing is shown, and failures are only logged or printed.
 */
package v2.rad.inf.mobimap.handler;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import v2.rad.inf.mobimap.action.GetManChonInfo;
import v2.rad.inf.mobimap.action.GetObjectUndergroundInfo;
import v2.rad.inf.mobimap.action.GetPopInfo;
import v2.rad.inf.mobimap.action.GetTCInfo;
import v2.rad.inf.mobimap.action.GetTCPONInfo;
import v2.rad.inf.mobimap.action.GetTDInfo;
import v2.rad.inf.mobimap.action.GetTDPONInfo;
import v2.rad.inf.mobimap.dialogs.ViewManChonInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewObjectTunnerDialog;
import v2.rad.inf.mobimap.dialogs.ViewObjectUndergroundInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewPopInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewTCInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewTCPonInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewTDInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewTDPonInfoDialog;
import v2.rad.inf.mobimap.dialogs.ViewUpdateCustomerDialog;
import v2.rad.inf.mobimap.listener.StartDirectionListener;
import v2.rad.inf.mobimap.model.CabinetsCableModel;
import v2.rad.inf.mobimap.model.ContractInfoModel;
import v2.rad.inf.mobimap.model.ManChonModel;
import v2.rad.inf.mobimap.model.PopInfoModel;
import v2.rad.inf.mobimap.model.TCPonInfoModel;
import v2.rad.inf.mobimap.model.TDInfoModel;
import v2.rad.inf.mobimap.model.TDPonInfoModel;
import v2.rad.inf.mobimap.model.UndergroundInfoModel;
import v2.rad.inf.mobimap.utils.Common;

public class ObjectMarkerHandler {
    private Context mContext;
    /**
     * Listener passed to each dialog that takes one; it stays null when the one-argument
     * constructor is used, so those dialogs then receive null.
     */
    private StartDirectionListener mListener;


    public ObjectMarkerHandler(Context mContext) {
        this.mContext = mContext;

    }

    public ObjectMarkerHandler(Context mContext, StartDirectionListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    /**
     * objectType picks the group: 0 and 1 are plain points, 2 is the PON group and 4 the
     * underground group; any other value matches no branch and does nothing. A null subType makes
     * the string switch throw NullPointerException, which ends in the catch below.
     */
    public void onMarkerTap(String objectId, int objectType, String subType, LatLng position) {
        try {
            if (objectType == 0 || objectType == 1) { //loai diem thuong
                int index = 0;
                // Maps subType "1" to "4" onto indexes 0 to 3, which select POP, TC, TD and
                // ManChon info; any other text becomes -1, which no case below handles, so the tap
                // is ignored.
                switch (subType) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }
                switch (index) {
                    case 0:
                        GetPOPInfoFromWS(objectId, objectType, position);
                        break;
                    case 1:
                        GetTCInfoFromWS(objectId, objectType, position);
                        break;
                    case 2:
                        GetTDInfoFromWS(objectId, objectType, position);
                        break;
                    case 3:
                        GetManChonInfoFromWS(objectId, objectType, position);
                        break;
                }
            } else if (objectType == 2) { //loai diem TD, TCPON
                int index = 0;
                switch (subType) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // In this group the numeric subType is passed on as the dialog's object type and
                // objectType as the layer type. For example, objectType 2 with subType "3" gives
                // index 2 and calls GetTDPONInfoFromWS(objectId, position, 3, 2). Subtypes "1" and
                // "3" take the TD PON path, and "2" and "4" take the TC PON path.
                switch (index) {
                    case 0:
                        GetTDPONInfoFromWS(objectId, position, Integer.parseInt(subType), objectType);
                        break;
                    case 1:
                        GetTCPONInfo(objectId, position, Integer.parseInt(subType));
                        break;
                    case 2:
                        GetTDPONInfoFromWS(objectId, position, Integer.parseInt(subType), objectType);
                        break;
                    case 3:
                        GetTCPONInfo(objectId, position, Integer.parseInt(subType));
                        break;
                }
            } else if (objectType == 4) { // loai diem huong den duong cong
                int index = 0;
                switch (subType) {
                    case "tganivo":
                        index = 0;
                        break;
                    case "tbellows":
                        index = 1;
                        break;
                    case "tpipeplug":
                        index = 2;
                        break;
                    default:
                        index = -1;
                        break;
                }
                // The three known underground subtypes share one request, with subType sent along.
                // Any other subtype opens the tunnel dialog instead, with the position converted
                // by Common.convertLatlngToString, and makes no request.
                switch (index) {
                    case 0:
                        getObjectUndergroundInfo(objectId, position, subType);
                        break;
                    case 1:
                        getObjectUndergroundInfo(objectId, position, subType);
                        break;
                    case 2:
                        getObjectUndergroundInfo(objectId, position, subType);
                        break;
                    default:
                        showTunnelInfo(objectId, subType, Common.convertLatlngToString(position));
                        break;
                }
            }
        } catch (Exception ex) {
            Log.d("LOG_ONTAP_OBJ_MARKER", ex.getMessage());
        }
    }

    /**
     * Opens the dialog straight from the tap data; unlike the other paths, it makes no request and
     * does not check the network.
     */
    private void showTunnelInfo(String objectId, String subType, String positions) {
        ViewObjectTunnerDialog viewObjectTunerDialog = new ViewObjectTunnerDialog(mContext, objectId, subType, positions);
        viewObjectTunerDialog.show();
    }

    private void getObjectUndergroundInfo(String ropeName, final LatLng objectPosition, final String objectSubType) {
        try {
            // Without network the method returns silently; no request is made and nothing is
            // logged.
            if (Common.isNetworkAvailable(mContext)) {
                // Slashes in the name are replaced by @ before sending, so A/B becomes A@B. The
                // subtype goes as the second element and is also handed to the dialog together
                // with the position and the listener.
                new GetObjectUndergroundInfo(mContext, new String[]{ropeName.replace("/", "@"), objectSubType + ""}, new GetObjectUndergroundInfo.OnGetUndergroundInfoComplete() {
                    @Override
                    public void onGetUndergroundInfoComplete(UndergroundInfoModel output) {
                        if (output != null) {
                            ViewObjectUndergroundInfoDialog viewObjectUndergroundInfoDialog = new ViewObjectUndergroundInfoDialog(mContext, output, objectPosition, mListener, objectSubType);
                            viewObjectUndergroundInfoDialog.show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.d("LOG_GET_TD_INFO", "Error: " + ex.getMessage());
        }
    }

    private void GetTDInfoFromWS(final String objectId, final int objectType, final LatLng objectPosition) {
        try {
            if (Common.isNetworkAvailable(mContext)) {
                // The request carries the id and objectType as a string, so id "12" with type 1
                // gives {"12", "1"}, and the same type goes to the dialog. The TC, POP and ManChon
                // requests use the same two-element shape.
                new GetTDInfo(mContext, new String[]{objectId, String.valueOf(objectType)}, new GetTDInfo.OnGetTDInfoComplete() {
                    @Override
                    public void onGetTDInfoComplete(TDInfoModel output) {
                        if (output != null) {
                            ViewTDInfoDialog viewTDInfoDialog = new ViewTDInfoDialog(mContext, output, objectPosition, mListener, objectType);
                            viewTDInfoDialog.show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.d("LOG_GET_TD_INFO", "Error: " + ex.getMessage());
        }
    }

    private void GetTCInfoFromWS(final String objectId, final int objectType, final LatLng objectPosition) {
        try {
            if (Common.isNetworkAvailable(mContext)) {
                new GetTCInfo(mContext, new String[]{objectId, String.valueOf(objectType)}, new GetTCInfo.OnGetTCInfoComplete() {
                    @Override
                    public void onGetTCInfoComplete(final CabinetsCableModel output) {
                        if (output != null) {
                            ViewTCInfoDialog viewTCInfoDialog = new ViewTCInfoDialog(mContext, output, objectPosition, mListener, objectType);
                            viewTCInfoDialog.show();

                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetPOPInfoFromWS(final String objectId, final int objectType, final LatLng objectPosition) {
        try {
            if (Common.isNetworkAvailable(mContext)) {
                new GetPopInfo(mContext, new String[]{objectId, String.valueOf(objectType)}, new GetPopInfo.OnGetPopInfoComplete() {
                    @Override
                    public void onGetPopInfoComplete(PopInfoModel output) {
                        if (output != null) {
                            // The POP dialog is the only one of the plain-point dialogs that is
                            // not given objectType.
                            ViewPopInfoDialog viewPopInfoDialog = new ViewPopInfoDialog(mContext, output, objectPosition, mListener);
                            viewPopInfoDialog.show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Here objectType holds the numeric subtype from the tap, and objectLayerType holds the
     * caller's objectType.
     */
    private void GetTDPONInfoFromWS(final String objectId, final LatLng objectPosition, final int objectType, final int objectLayerType) {
        try {
            if (Common.isNetworkAvailable(mContext)) {
                // Only the id is sent, with slashes turned into dashes, so X/1 becomes X-1; the
                // subtype and layer type go only to the dialog.
                new GetTDPONInfo(mContext, new String[]{objectId.replace("/", "-")}, new GetTDPONInfo.OnGetTDPONInfoComplete() {
                    @Override
                    public void onGetTDPONInfoComplete(TDPonInfoModel output) {
                        if (output != null) {
                            ViewTDPonInfoDialog viewTDPonInfoDialog = new ViewTDPonInfoDialog(mContext, output, objectPosition, mListener, objectType, objectLayerType);
                            viewTDPonInfoDialog.show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void GetTCPONInfo(final String objId, final LatLng objPosition, final int objectType) {
        try {
            if (Common.isNetworkAvailable(mContext)) {
                // The id is rewritten the same way as in the TD PON request, and the dialog
                // constructor takes the subtype before the model.
                new GetTCPONInfo(mContext, new String[]{objId.replace("/", "-")}, new GetTCPONInfo.OnGetTCPONInfoComplete() {
                    @Override
                    public void onGetTCPONInfoComplete(TCPonInfoModel output) {
                        if (output != null) {
                            ViewTCPonInfoDialog viewTCPonInfoDialog = new ViewTCPonInfoDialog(mContext, objectType, output, objPosition, mListener);
                            viewTCPonInfoDialog.show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetManChonInfoFromWS(final String objectId, final int objectType, final LatLng objectPosition) {
        try {
            if (Common.isNetworkAvailable(mContext)) {
                // Unlike the other requests, the id is trimmed of surrounding whitespace before it
                // is sent.
                new GetManChonInfo(mContext, new String[]{objectId.trim(), String.valueOf(objectType)}, new GetManChonInfo.AsyncResponse() {
                    @Override
                    public void processFinish(ManChonModel output) {
                        if (output != null) {
                            ViewManChonInfoDialog viewManchonInfoDialog = new ViewManChonInfoDialog(mContext, output, objectPosition, mListener, objectType);
                            viewManchonInfoDialog.show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the contract model from the arguments and does not fetch it. The dialog opens only
     * when contractId is non-null, while the other fields may still be null.
     */
    public void GetCustomerInfoFromWS(String contractId, String contractName, String addr, String cableDB) {


        ContractInfoModel info = new ContractInfoModel();
        info.setContractId(contractId);
        info.setContractName(contractName);
        info.setAddress(addr);
        info.setODCCable(cableDB);
        if (contractId != null) {
            ViewUpdateCustomerDialog customerInfoDialog = new ViewUpdateCustomerDialog(mContext, info);
            customerInfoDialog.show();
        }
    }
}
