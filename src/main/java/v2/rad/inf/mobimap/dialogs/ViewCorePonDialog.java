/*
 * Shows a PON cable's cores in a grid under a start/end header and lets the user change a core's
 * status by tapping its row. onCreate copies the input models, fills the header from the first
 * copy, builds aList with one map per core (the fourth column holds the status), and binds
 * adapter1. A tap opens CoreCabDialog with cabInfo and the row position, and its callback passes
 * the chosen status to updateStatus. aList, from and to are fields so that updateStatus can
 * rebuild the adapter with the same rows, keys and view ids. For that reason updateStatus depends
 * on onCreate having run first.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.CableHatangInfoModel;
import v2.rad.inf.mobimap.model.CoreCableModel;

public class ViewCorePonDialog extends AlertDialog {

    private ArrayList<CoreCableModel> objCorePonInfo;
    /**
     * Handed unchanged to each CoreCabDialog opened from a row tap.
     */
    private CableHatangInfoModel cabInfo;
    private TextView tvStartPoint, tvEndPoint;
    private GridView gridview;
    /**
     * Replaced by a new adapter on every status update.
     */
    private SimpleAdapter adapter1;
    /**
     * Backing rows for the grid; map i belongs to grid position i because the maps are added in
     * source order.
     */
    private List<HashMap<String, String>> aList;

    // Keys used in Hashmap
    private String[] from = {"tv_core_core", "tv_core_diemdau", "tv_core_diemcuoi", "tv_core_mdsd"};
    /**
     * Assigned in onCreate rather than at declaration, so it is null until the dialog has been
     * created.
     */
    private int[] to;


    /**
     * Package-private; both references are kept as given, without copying.
     */
    ViewCorePonDialog(Context context, ArrayList<CoreCableModel> objCorePonInfo, CableHatangInfoModel cabInfo) {
        super(context);
        this.objCorePonInfo = objCorePonInfo;
        this.cabInfo = cabInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_corepon_info);
        initView();

        ArrayList<CoreCableModel> coreCableModels = new ArrayList<>();
        for (int i = 0; i < objCorePonInfo.size(); i++) {
            CoreCableModel objNew = new CoreCableModel();
            objNew.setCore(objCorePonInfo.get(i).getCore());
            objNew.setStartCore(objCorePonInfo.get(i).getStartCore());
            objNew.setEndCore(objCorePonInfo.get(i).getEndCore());
            objNew.setPurpose(objCorePonInfo.get(i).getPurpose());
            objNew.setStatusCore(objCorePonInfo.get(i).getStatusCore());
            objNew.setStartPoint(objCorePonInfo.get(i).getStartPoint());
            objNew.setEndPoint(objCorePonInfo.get(i).getEndPoint());
            coreCableModels.add(objNew);
        }

        // The first element supplies the header; with an empty list the header stays blank.
        if (!coreCableModels.isEmpty()) {
            tvStartPoint.setText(coreCableModels.get(0).getStartPoint());
            tvEndPoint.setText(coreCableModels.get(0).getEndPoint());
        }

        aList = new ArrayList<>();
        for (int i = 0; i < coreCableModels.size(); i++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("tv_core_core", coreCableModels.get(i).getCore());
            hm.put("tv_core_diemdau", coreCableModels.get(i).getStartCore());
            hm.put("tv_core_diemcuoi", coreCableModels.get(i).getEndCore());
            // The fourth column is filled from the core status, not the purpose, so status edits
            // show up in this column.
            hm.put("tv_core_mdsd", coreCableModels.get(i).getStatusCore());
            aList.add(hm);
        }

        // Ids of views in list_row_core
        to = new int[]{R.id.tv_core_core, R.id.tv_core_diemdau, R.id.tv_core_diemcuoi, R.id.tv_core_mdsd};

        // Instantiating an adapter to store each items
        // R.layout.list_row_core defines the layout of each item
        adapter1 = new SimpleAdapter(getContext(), aList, R.layout.list_row_core, from, to);
        gridview.setAdapter(adapter1);

        // position is the adapter position, which is also the index into aList that updateStatus
        // edits.
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            new CoreCabDialog(getContext(), cabInfo, position, status -> {
                updateStatus(position, status);
            }).show();
        });
    }

    private void initView() {
        tvStartPoint = findViewById(R.id.tv_core_StartPoin);
        tvEndPoint = findViewById(R.id.tv_core_EndPoin);
        gridview = findViewById(R.id.gv_core_item);
    }

    /**
     * Overwrites only the fourth key of one existing map and then sets a new adapter over the same
     * list so the grid redraws. Example: status "X" for position 2 changes only aList.get(2); the
     * other rows keep their values. A position outside aList throws IndexOutOfBoundsException.
     */
    private void updateStatus(int position, String status) {
        aList.get(position).put("tv_core_mdsd", status);
        adapter1 = new SimpleAdapter(getContext(), aList, R.layout.list_row_core, from, to);
        adapter1.notifyDataSetChanged();
        gridview.setAdapter(adapter1);
    }
}
