/*
 * Looks up a customer contract by name and puts a single customer marker on the shared map. The
 * constructor starts the search at once: it clears the map, cleans up the name and calls
 * GetContractInfoByName. That call's callback places an ADSL or FTTH icon at the contract's
 * position, centres the camera and notifies the CapComplete listener. A blank name or a contract
 * without a position produces a toast or an alert instead, and the listener is not called.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ContractInfoModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.MapCommon;

import static v2.rad.inf.mobimap.utils.Constants.MAP;

public class SearchHopDong {

    private Context mContext;
    private CapComplete listener;
    public interface CapComplete {
        /**
         * Takes no arguments and only signals that a marker was placed.
         */
        public void onCapComplete();
    }
    public SearchHopDong(Context mContext, String value, String cabType, CapComplete listener)
    {
        this.mContext = mContext;
        this.listener = listener;
        searchHopDong(value, cabType);
    }

    private void searchHopDong(String name, String cabType) {
        try {
            MAP.clear();
            if (name.trim().length() > 0) {
                // strip characters the service does not accept
                name = name.replace("/","@");
                name = name.replace("+","");
                name = name.replace("#","");
                name = name.replace("!","");
                name = name.replace("$","");
                name = name.replace("*","");
                // The cleanup works as in SearchCap. For example, "HD/01#" becomes "HD@01".
                name = name.replace("=>","@@");
                MAP.clear();
                // The callback runs when the request completes, after this method has returned.
                new GetContractInfoByName(mContext, new String[]{name, cabType}, model -> addContractIconOnMap(model));

            }
            else
            {
                Common.ShowToast(mContext,"Chưa điền thông tin tìm kiếm");
            }
        }
        catch (Exception e)
        {
            Common.ShowToast(mContext,"Đã xảy ra lỗi trong quá trình thực hiện");
        }
    }

    private void addContractIconOnMap(ContractInfoModel model) {
        String cabType = model.getCabType();
        // A missing or empty position shows the no-data alert and leaves the listener uncalled.
        if (model.getLatLng() != null && !TextUtils.isEmpty(model.getLatLng())) {
            // The parentheses are stripped before parsing, so "(10.5,106.7)" becomes "10.5,106.7".
            LatLng defaultLatLng = MapCommon.ConvertStrToLatLng((model.getLatLng().replace("(", "").replace(")", "")));
            // Only the exact text "ADSL" picks the ADSL icon. Any other value, including a
            // different letter case, picks FTTH.
            int type = cabType.equals("ADSL") ? 1 : 2;
            try {
                String title = "Customer";
                int icon;
                switch (type){
                    case 1:
                        icon = R.mipmap.cus_adsl;
                        break;
                    case 2:
                        icon = R.mipmap.cus_ftth;
                        break;
                    default:
                        icon = R.mipmap.cus_adsl;
                        break;
                }
                // The snippet has the form "Customer@contractId@name@address@ODCCable", and it is
                // the only text given to the marker.
                String valueMarker = title + "@" + model.getContractId() + "@" + model.getContractName() + "@" + model.getAddress() + "@" + model.getODCCable();
                addMarkerOnMap(valueMarker,defaultLatLng, icon);
                // The camera moves twice, because addMarkerOnMap has already moved it to the same
                // point.
                MapCommon.animeToLocation(defaultLatLng);
                listener.onCapComplete();
            }
            catch (Exception ex)
            {
                // Failures while placing the marker are only printed, and the listener is not
                // called.
                ex.printStackTrace();
            }
        } else {
            Common.alertDialog(mContext.getResources().getString(R.string.msg_no_data), mContext);
        }
    }
    /**
     * Moves the camera instantly, without animation, and ignores a null target.
     */
    private static void animeToLocation(LatLng target) {
        if (target != null) {
            MAP.moveCamera(CameraUpdateFactory.newLatLng(target));
        }
    }
    private static void addMarkerOnMap(String content, LatLng mLatLng,int icon) {
        Marker marker = MAP.addMarker(new MarkerOptions()
                .position(mLatLng)
                .snippet(content)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(icon)));
        animeToLocation(mLatLng);
        // The info window opens right away, so the new marker shows its details without a tap.
        marker.showInfoWindow();
    }
}
