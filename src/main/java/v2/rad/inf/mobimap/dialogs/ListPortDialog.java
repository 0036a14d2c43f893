/*
 * A dialog that shows a device name and a port name above the same status list that CoreCabDialog
 * uses. Tapping a row sends a status update for the port, identified by its name, and closes the
 * dialog. On code 0 the tapped label goes to the status listener, which GetListPortTDDialog uses
 * to update its row; the reply message is always shown as a toast.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.UpdateStatusPortTD;
import v2.rad.inf.mobimap.model.BaseModel;
import v2.rad.inf.mobimap.service.AsyncTaskCompleteListener;

public class ListPortDialog extends AlertDialog {
    private TextView txtCabName, txtCore;
    private ListView lstStatus;
    private BaseModel baseModel;
    private String name;
    private AsyncTaskCompleteListener<String> status;

    ListPortDialog(Context context, BaseModel baseModel, String name, AsyncTaskCompleteListener<String> status) {
        super(context);
        this.baseModel = baseModel;
        this.name = name;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pon_cab);
        initView();
        txtCabName.setText(name);
        txtCore.setText(baseModel.getName());
        AdapterListView adapter = new AdapterListView(getContext(), -1, getContext().getResources().getStringArray(R.array.lstStatus));
        lstStatus.setAdapter(adapter);
        lstStatus.setOnItemClickListener((adapterView, view, i, l) -> {
            // Only the port name and two fixed arguments are sent, so the request does not include
            // which row was tapped.
            new UpdateStatusPortTD(getContext(), new String[]{baseModel.getName(), "2", "2"}, (result, code) -> {
                Toast.makeText(getContext(), result, Toast.LENGTH_LONG).show();
                if (code == 0)
                    status.onTaskComplete(lstStatus.getAdapter().getItem(i).toString());
            });
            // Closes immediately, so the reply is handled after the dialog is gone.
            dismiss();
        });
    }

    private void initView() {
        txtCabName = findViewById(R.id.lbl_cab_name);
        txtCore = findViewById(R.id.lbl_core);
        lstStatus = findViewById(R.id.lst_status);
    }
}
