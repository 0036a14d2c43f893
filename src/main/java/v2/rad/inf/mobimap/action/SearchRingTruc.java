/*
 * Draws a cable route by ID on the shared map, fetching it page by page. Cable rows go to
 * MapCommon.drawCableLine, and device rows become cluster items in the static
 * Constants.CLUSTERMANAGER. searchRingTruc resets the cluster manager and checks that the object
 * type is not blank. It then fetches page 1, and if the result is not null it starts LoadCable and
 * LoadTru and notifies RingTrucComplete. Each loader moves to the next page through the private
 * OnLoadComplete callback while more rows remain.
 */
package v2.rad.inf.mobimap.action;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;

import v2.rad.inf.mobimap.model.MyItem;
import v2.rad.inf.mobimap.model.ObjectCoordinatesInfoModel;
import v2.rad.inf.mobimap.model.SearchCableModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.MapCommon;

/**
 * cap ring, cum truc ring cua 1 cable (show tinh huong mang)
 */
public class SearchRingTruc {

    private Context mContext;
    private RingTrucComplete mListener;
    private OnLoadComplete listener;

    /**
     * Hold the RowCount of the last row received; paging continues while this is below the
     * RowTotal of the page's first row.
     */
    private int RowCountCab = 0;
    private int RowCountTru = 0;
    /**
     * Both start at 1 and are incremented only just before the next page is requested.
     */
    private int CurrentPageCab = 1;
    private int CurrentPageDevice = 1;

    private String ID;

    public SearchRingTruc(Context context, String ObjectType, String ObjectId, RingTrucComplete listener) {
        this.mContext = context;
        this.mListener = listener;
        this.ID = ObjectId;
        searchRingTruc(ObjectType, ObjectId);
    }

    public interface RingTrucComplete {
        public void onRingTrucComplete();
    }

    /**
     * ve tru
     */
    private void LoadTru() {
        GetDeviceRouteCableByID task = new GetDeviceRouteCableByID(mContext, new String[]{String.valueOf(ID), String.valueOf(CurrentPageDevice)}, result -> {
            if (result.size() > 0) {
                int coutTotal = result.get(0).getRowTotal();
                MyItem mClusterItem;
                // Lets the cluster manager re-cluster whenever the camera stops moving.
                Constants.MAP.setOnCameraIdleListener(Constants.CLUSTERMANAGER);

                for (int i = 0; i < result.size(); i++) {
                    ObjectCoordinatesInfoModel c = result.get(i);
                    String _snippet = "Device-Truc" + "@" + c.getId();
                    // The device's coordinate text is wrapped in parentheses before conversion.
                    LatLng latLng = Common.convertLatLng("(" + result.get(i).getLatLng() + ")");

                    // The numeric Type field picks the device icon, and the snippet "Device-Truc@"
                    // plus the ID identifies the item.
                    mClusterItem = new MyItem(latLng, _snippet, MapCommon.DrawDeviceType(Integer.parseInt(c.getType())), true);
                    Constants.CLUSTERMANAGER.addItem(mClusterItem);
                    RowCountTru = result.get(i).getRowCount();
                }
                Constants.CLUSTERMANAGER.cluster();

                // On every page, the camera jumps to the last device of that page at zoom 15.
                Constants.MAP.moveCamera(CameraUpdateFactory.newLatLngZoom(Common.convertLatLng(result.get(result.size() - 1).getLatLng()), 15.0f));

                // For example, a RowCount of 100 against a RowTotal of 250 sets the page to 2 and
                // loads again; a page ending at 250 stops.
                if (RowCountTru < coutTotal) {
                    CurrentPageDevice = CurrentPageDevice + 1;
                    listener.onGetLoadTruComplete();
                }
            }
        });
    }

    /**
     * ve cap
     */
    private void LoadCable() {
        GetRouteCableById task = new GetRouteCableById(mContext, new String[]{String.valueOf(ID), String.valueOf(CurrentPageCab)}, result -> {
            // An empty page gives a total of 0, so the check below fails and paging stops.
            int coutTotal = result.size() > 0 ? result.get(0).getRowTotal() : 0;
            if (result.size() > 0) {
                int referent = 0;
                for (int i = 0; i < result.size(); i++) {

                    // referent is 0 for every row except the page's last, which also records the
                    // RowCount used for paging.
                    if (i + 1 == result.size()) {
                        RowCountCab = result.get(i).getRowCount();
                        referent = 1;
                    }

                    // ID must be numeric, since it is parsed with Integer.valueOf.
                    MapCommon.drawCableLine(result.get(i), referent, CurrentPageCab, Integer.valueOf(ID), "");
                }
            }

            if (RowCountCab < coutTotal) {
                CurrentPageCab = CurrentPageCab + 1;
                listener.onGetLoadCapComplete();
            }
        });
    }

    private interface OnLoadComplete {
        public void onGetLoadCapComplete();

        public void onGetLoadTruComplete();
    }

    private void searchRingTruc(String searchContent, String id) {
        // Must be assigned before any load starts, because both loaders call through it to fetch
        // their next page.
        listener = new OnLoadComplete() {
            @Override
            public void onGetLoadCapComplete() {
                LoadCable();
            }

            @Override
            public void onGetLoadTruComplete() {
                LoadTru();
            }
        };

        try {
            // Clears items left by an earlier search, or creates the manager and its renderer on
            // first use.
            if (Constants.CLUSTERMANAGER != null) {
                Constants.CLUSTERMANAGER.clearItems();
                Constants.CLUSTERMANAGER.cluster();
            } else {
                Constants.CLUSTERMANAGER = new ClusterManager<>(mContext, Constants.MAP);
                Constants.CLUSTERMANAGER.setRenderer(new MyItem.Renderer(mContext, Constants.MAP, Constants.CLUSTERMANAGER));
            }

            if (searchContent.trim().length() <= 0) {
                Common.ShowToast(mContext, "Chưa điền thông tin tìm kiếm");
            } else {
                String InputText = searchContent.replace("+", "")
                        .replace("#", "")
                        .replace("!", "")
                        .replace("/", "@")
                        .replace("$", "")
                        .replace("*", "")
                        .replace("=", "%3D")
                        .replace(">", "%3E");

                // This page-1 response is only checked for null; LoadCable fetches and draws page
                // 1 again.
                GetRouteCableById task = new GetRouteCableById(mContext, new String[]{String.valueOf(id), "1"}, result -> {
                    if (result != null) {
                        LoadCable();
                        LoadTru();
                        // Fires as soon as the loads are started, before any page has been drawn.
                        mListener.onRingTrucComplete();
                    }
                });
            }
        } catch (Exception e) {
            // Only catches errors thrown synchronously here, not errors inside the later
            // callbacks.
            Common.ShowToast(mContext, "Đã xảy ra lỗi trong quá trình thực hiện");
        }

    }
}
