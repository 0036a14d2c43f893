/*
 * Shows a cable's cores in a grid under a header with start and end points. onCreate sets the
 * layout, binds views through initView, copies each input model into a new CoreCableModel, fills
 * the header from the copies, and then turns each copy into a map of four strings. A SimpleAdapter
 * uses those maps to fill the row layout's views. The caller's list is read only inside onCreate,
 * so later edits to it do not reach the grid.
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
import v2.rad.inf.mobimap.model.CoreCableModel;

public class ViewCoreCableDialog extends AlertDialog {

    /**
     * Caller's cores; onCreate reads its size without a null check, so it must be non-null by the
     * time the dialog is shown.
     */
    private ArrayList<CoreCableModel> objCoreCableInfo;
    private TextView tvStartPoint, tvEndPoint;
    private GridView gridview;

    /**
     * Package-private, so only classes in this package can build the dialog; the list reference is
     * kept as given.
     */
    ViewCoreCableDialog(Context context, ArrayList<CoreCableModel> objCoreCableInfo) {
        super(context);
        this.objCoreCableInfo = objCoreCableInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the content view;
        // in the other order the three view fields would stay null.
        setContentView(R.layout.view_core_info);
        initView();

        ArrayList<CoreCableModel> coreCableModels = new ArrayList<>();
        // Each field is copied into a new model, so the grid is built from copies rather than the
        // caller's objects.
        for (int i = 0; i < objCoreCableInfo.size(); i++) {
            CoreCableModel objNew = new CoreCableModel();
            objNew.setCore(objCoreCableInfo.get(i).getCore());
            objNew.setStartCore(objCoreCableInfo.get(i).getStartCore());
            objNew.setEndCore(objCoreCableInfo.get(i).getEndCore());
            objNew.setPurpose(objCoreCableInfo.get(i).getPurpose());
            objNew.setStatusCore(objCoreCableInfo.get(i).getStatusCore());
            objNew.setStartPoint(objCoreCableInfo.get(i).getStartPoint());
            objNew.setEndPoint(objCoreCableInfo.get(i).getEndPoint());
            coreCableModels.add(objNew);
        }

        // The header reads element 1, so the list needs at least two entries. With fewer,
        // including an empty list, the header is left blank.
        if (coreCableModels.size() > 1) {
            tvStartPoint.setText(coreCableModels.get(1).getStartPoint());
            tvEndPoint.setText(coreCableModels.get(1).getEndPoint());
        }

        List<HashMap<String, String>> aList = new ArrayList<>();
        // One map per core, added in list order, so row i of the grid is core i; the fourth column
        // shows the purpose.
        for (int i = 0; i < coreCableModels.size(); i++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("tv_core_core", coreCableModels.get(i).getCore());
            hm.put("tv_core_diemdau", coreCableModels.get(i).getStartCore());
            hm.put("tv_core_diemcuoi", coreCableModels.get(i).getEndCore());
            hm.put("tv_core_mdsd", coreCableModels.get(i).getPurpose());
            aList.add(hm);
        }

        // Keys used in Hashmap
        String[] from = {"tv_core_core", "tv_core_diemdau", "tv_core_diemcuoi", "tv_core_mdsd"};

        // Ids of views in list_row_core
        int[] to = {R.id.tv_core_core, R.id.tv_core_diemdau, R.id.tv_core_diemcuoi, R.id.tv_core_mdsd};

        // Instantiating an adapter to store each items
        // R.layout.list_row_core defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getContext(), aList, R.layout.list_row_core, from, to);
        // Example: three cores give three grid rows, and the header comes from the second one.
        gridview.setAdapter(adapter);
    }

    private void initView() {
        tvStartPoint = findViewById(R.id.tv_core_StartPoin);
        tvEndPoint = findViewById(R.id.tv_core_EndPoin);
        gridview = findViewById(R.id.gv_core_item);
    }
}
