/*
 * A dialog that shows a cable's name and a core number above a list of status labels loaded from
 * resources. Tapping a row sends a status update for the cable to the server and closes the
 * dialog. The server's reply message is shown as a toast whatever the outcome.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.UpdateStatusCoreCable;
import v2.rad.inf.mobimap.model.CableHatangInfoModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;

public class CoreCabDialog extends AlertDialog {
    private TextView txtCabName, txtCore;
    private ListView lstStatus;
    private CableHatangInfoModel cabInfo;
    private int core;
    private AsyncTaskCompleteListener<String> status;

    CoreCabDialog(Context context, CableHatangInfoModel cabInfo, int core, AsyncTaskCompleteListener<String> status) {
        super(context);
        this.cabInfo = cabInfo;
        this.core = core;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_core_cab);
        initView();
        // cabInfo must be non-null here, because both its name and, on tap, its id are read.
        txtCabName.setText(cabInfo.getName());
        txtCore.setText(String.valueOf(core));
        AdapterListView adapter = new AdapterListView(getContext(), -1, getContext().getResources().getStringArray(R.array.lstStatus));
        lstStatus.setAdapter(adapter);
        lstStatus.setOnItemClickListener((adapterView, view, i, l) -> {
            // The request carries only the cable id and fixed arguments, not the chosen row; the
            // row label reaches only the listener, and only when the server reports success.
            new UpdateStatusCoreCable(getContext(), new String[]{Integer.toString(cabInfo.getId()), "2", "2"}, (result, code) -> {
                Toast.makeText(getContext(), result, Toast.LENGTH_LONG).show();
                // Code 0 counts as success; any other code only shows the message.
                if (code == 0)
                    status.onTaskComplete(lstStatus.getAdapter().getItem(i).toString());
            });
            // Runs as soon as the request is started, so the reply is handled after the dialog has
            // closed. The callback reads the row index i captured by this lambda.
            dismiss();
        });
    }

    private void initView() {
        txtCabName = findViewById(R.id.lbl_cab_name);
        txtCore = findViewById(R.id.lbl_core);
        lstStatus = findViewById(R.id.lst_status);
    }
}
