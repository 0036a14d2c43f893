/*
 * Dialog for booking a port on a PON object. On create it shows the object's name and
 * asynchronously loads the branch list into SP and the port list for the name (with '/' as '@')
 * into SP2. Choosing a port stores its ID in PortID. The book button opens a confirmation, and on
 * Yes the inputs are checked before port ID, length, name and sale text go to
 * GetBookPortPonObject. The returned message appears in a non-cancelable dialog. The branch choice
 * is shown but is not part of the request.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetBookPortPonObject;
import v2.rad.inf.mobimap.action.GetBranchObject;
import v2.rad.inf.mobimap.action.GetPortObject;
import v2.rad.inf.mobimap.model.ListBranchModel;
import v2.rad.inf.mobimap.model.ListPortModel;
import v2.rad.inf.mobimap.model.TDPonInfoModel;
import v2.rad.inf.mobimap.utils.Common;

public class ViewBookPortObjectDialog extends AlertDialog {

    /**
     * Source PON object; it supplies the displayed name, the branch ID for the branch lookup, and
     * the port lookup key.
     */
    private TDPonInfoModel objAdslInfo;
    private Context mContext;
    private TextView name;
    private Spinner SP,SP2;
    private EditText txtSale,txtLength;
    private Button btn_book;
    /**
     * Null until SP2 reports a selection; the Yes handler checks for null before booking.
     */
    private String PortID;
    /**
     * Filled by the port callback; positions in SP2 index into it.
     */
    private List<ListPortModel> Port;

    public ViewBookPortObjectDialog(Context context, TDPonInfoModel objInfoModel) {
        super(context);
        mContext = context;
        objAdslInfo = objInfoModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.view_bookport_object);
            initView();
            name.setText(objAdslInfo.getName());
            GetBranchObject branch = new GetBranchObject(mContext, String.valueOf(objAdslInfo.getBranchID()), new GetBranchObject.OnGetBranchObjectCompleted() {
                @Override
                public void onGetBranchObjectCompleted(List<ListBranchModel> lst) {
                    // The branch list goes straight into the adapter without being kept, since
                    // nothing here reads the selected branch.
                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext, R.layout.spinner_item,lst);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    SP.setAdapter(dataAdapter);
                }
            });

            // '/' becomes '@' in the lookup key, so X/1 becomes X@1.
            String AdaptorTDID = objAdslInfo.getName().replace("/","@");

            GetPortObject object2 = new GetPortObject(mContext,new String[]{AdaptorTDID}, new GetPortObject.OnGetPortObjectCompleted() {
                @Override
                public void onGetPortObjectCompleted(List<ListPortModel> lst) {
                    Port = new ArrayList<>();
                    // Assigned before setAdapter so the SP2 listener can index Port once a
                    // selection is reported.
                    Port = lst;
                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext,R.layout.spinner_item,lst);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    SP2.setAdapter(dataAdapter);
                }
            });

            SP2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stored as text because the booking request takes a String array.
                    PortID = String.valueOf(Port.get(position).getPortID());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The branch selection is ignored and never reaches the booking request.
            SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Makes the button visible whatever visibility the layout gives it.
            btn_book.setVisibility(View.VISIBLE);
            btn_book.setOnClickListener(v -> {

                // No input is checked before the confirmation here; the checks run only after Yes.
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setTitle("Book Port Status");
                alertDialog.setMessage("Are you sure ?");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", (dialog, which) -> {
                            // Booking is blocked only when both length and sale are empty; filling
                            // either field is enough to continue.
                            if(Common.isEmpty(txtLength) && Common.isEmpty(txtSale)){
                                AlertDialog alertDialog1 = new AlertDialog.Builder(mContext)
                                        .setTitle("Book Port Status")
                                        .setMessage("Lenght survey and Sale not null")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create();
                                alertDialog1.show();
                            }else if(PortID == null){
                                new AlertDialog.Builder(mContext)
                                        .setTitle("Book Port Status")
                                        .setMessage("Port not selected")
                                        .setPositiveButton("OK", null)
                                        .show();
                            }else {

                                // The name comes from the TextView with '/' as '@', matching the
                                // port lookup key.
                                String Name = name.getText().toString().trim().replace("/", "@");

                                // Argument order is port ID, length, name, sale, which differs
                                // from the ADSL request; it must stay aligned with what
                                // GetBookPortPonObject expects.
                                GetBookPortPonObject object = new GetBookPortPonObject(mContext, new String[]{PortID, txtLength.getText().toString().trim(), Name, txtSale.getText().toString()}, new GetBookPortPonObject.OnGetBookPortPonObjectCompleted() {
                                    @Override
                                    public void onGetBookPortPonObjectCompleted(String result) {
                                        // The booking call's result text is shown as is; OK only
                                        // closes this message.
                                        AlertDialog alertDialog1 = new AlertDialog.Builder(mContext)
                                                .setTitle("Book Port Status")
                                                .setMessage(result)
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .create();
                                        alertDialog1.show();
                                    }
                                });
                            }

                        });


                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });


                alertDialog.show();
            });
        }catch (Exception ex){
            // Setup exceptions are logged, and views set before the failure keep their state.
            Log.e("LOG_SHOW_TD_INFO_ERROR", ex.getMessage());
        }

    }

    private void initView() {
        name = findViewById(R.id.tv_bookport_name);
        SP = findViewById(R.id.cbb_spinner_branchname);
        SP2 = findViewById(R.id.cbb_spinner_port);
        txtSale = findViewById(R.id.text_salelist);
        btn_book = findViewById(R.id.btn_adsl_book);
        txtLength = findViewById(R.id.text_bookport_distance);
    }
}
