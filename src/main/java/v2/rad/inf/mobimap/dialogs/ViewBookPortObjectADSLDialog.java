/*
 * Dialog for booking a port on an ADSL/VDSL object. On create it shows the object's name, loads
 * its branch list and port list into two spinners asynchronously, and fills a third spinner with a
 * fixed ADSL/VDSL choice. Selection listeners copy the chosen branch and port IDs into fields.
 * After a confirmation dialog, the book button sends those IDs with the service code, length and
 * sale text to GetBookPortADSLObject and shows the returned message. Each list field must be set
 * before its spinner adapter, since the listeners index into the lists by position.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetBookPortADSLObject;
import v2.rad.inf.mobimap.action.GetBranchObject;
import v2.rad.inf.mobimap.action.GetPortADSL;
import v2.rad.inf.mobimap.model.ListBranchModel;
import v2.rad.inf.mobimap.model.ListPortModel;
import v2.rad.inf.mobimap.model.ListSaleModel;
import v2.rad.inf.mobimap.model.TDInfoModel;
import v2.rad.inf.mobimap.utils.Common;

public class ViewBookPortObjectADSLDialog extends AlertDialog {

    /**
     * Source object; its name and branch ID drive both lookups, and its name also becomes the
     * booking name.
     */
    private TDInfoModel objAdslInfo;
    private Context mContext;
    private TextView name;
    private Spinner SP,SP2,SP4;
    private EditText txtSale,txtLength;
    private Button btn_book;
    /**
     * Branch list from the branch callback; positions in SP index into it.
     */
    private List<ListBranchModel> data;
    /**
     * Port list from the port callback; positions in SP2 index into it.
     */
    private List<ListPortModel> Port;
    /**
     * Set only by the SP listener, as the text of the selected branch's ID.
     */
    private String BranchID;
    /**
     * Set only by the SP2 listener; it stays null until a port is selected.
     */
    private String PortID;

    public ViewBookPortObjectADSLDialog(Context context, TDInfoModel objInfoModel) {
        super(context);
        mContext = context;
        objAdslInfo = objInfoModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // The layout must be set before initView, because findViewById looks views up inside
            // it.
            setContentView(R.layout.view_bookport_object_adsl);
            initView();
            name.setText(objAdslInfo.getName());
            // Branches are requested by the object's branch ID; the callback fills SP later, so SP
            // is empty until it returns.
            GetBranchObject branch = new GetBranchObject(mContext, String.valueOf(objAdslInfo.getBranchID()), new GetBranchObject.OnGetBranchObjectCompleted() {
                @Override
                public void onGetBranchObjectCompleted(List<ListBranchModel> lst) {
                    data = new ArrayList<>();
                    // The list is stored before the adapter is attached, so the SP listener, which
                    // can fire once an adapter is set, finds data already assigned.
                    data = lst;
                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext, R.layout.spinner_item, lst);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    SP.setAdapter(dataAdapter);
                }
            });

            // The port lookup key uses the same '/' to '@' rewrite as the booking name, so A/B
            // becomes A@B.
            String AdaptorTDID = objAdslInfo.getName().replace("/","@");

            GetPortADSL object2 = new GetPortADSL(mContext,new String[]{AdaptorTDID}, new GetPortADSL.OnGetPortObjectCompleted() {
                @Override
                public void onGetPortObjectCompleted(List<ListPortModel> lst) {
                    Port = new ArrayList<>();
                    // Stored before setAdapter for the same reason as data above.
                    Port = lst;
                    ArrayAdapter dataAdapter = new ArrayAdapter(mContext,R.layout.spinner_item,lst);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    SP2.setAdapter(dataAdapter);
                }
            });

            // Fixed choices: loai maps ADSL to code 1 and VDSL to code 2.
            List<ListSaleModel> listsale = new ArrayList<>();
            listsale.add(new ListSaleModel("ADSL",1));
            listsale.add(new ListSaleModel("VDSL",2));

            ArrayAdapter dataAdapter2 = new ArrayAdapter(mContext,R.layout.spinner_item,listsale);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            SP4.setAdapter(dataAdapter2);

            SP2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position comes from SP2, whose adapter is built from Port, so position 0
                    // is the first port returned.
                    PortID = String.valueOf(Port.get(position).getPortID());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            SP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    BranchID = String.valueOf(data.get(position).getBranchID());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // Nothing is stored here; the service type is read directly from SP4 at booking time.
            SP4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btn_book.setOnClickListener(v -> {

                // Booking is refused with a toast when Common.isEmpty reports the length field
                // empty; otherwise a confirmation dialog opens.
                if(Common.isEmpty(txtLength)){
                    Toast.makeText(getContext(),"Nhập tên phiếu đăng ký", Toast.LENGTH_LONG).show();
                }
                else {
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                    alertDialog.setTitle("Book Port Status");
                    alertDialog.setMessage("Are you sure ?");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", (dialog, which) -> {
                        // Shows a warning instead of booking only when both length and sale are
                        // empty.
                        if(Common.isEmpty(txtLength) && Common.isEmpty(txtSale)){
                            AlertDialog alertDialog1 = new AlertDialog.Builder(mContext)
                                    .setTitle("Book Port Status")
                                    .setMessage("Length survey and Sale not null")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            alertDialog1.show();
                        }else {

                            // Reads the name back from the TextView and swaps '/' for '@', as the
                            // port lookup did.
                            String Name = name.getText().toString().trim().replace("/", "@");

                            // Argument order is name, port ID, service code, length, branch ID,
                            // sale; for VDSL the third entry is "2".
                            GetBookPortADSLObject object = new GetBookPortADSLObject(mContext, new String[]{Name, PortID,String.valueOf(loai(SP4.getSelectedItem().toString().trim())), txtLength.getText().toString().trim(), BranchID, txtSale.getText().toString().trim()}, new GetBookPortADSLObject.OnGetBookPortPonObjectCompleted() {
                                @Override
                                public void onGetBookPortPonObjectCompleted(String result) {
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


                    // Cancel only closes the confirmation; nothing is sent.
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                        dialog.dismiss();
                    });


                    alertDialog.show();
                }
                            });
        }catch (Exception ex){
            // Any exception during setup is logged, and the dialog keeps whatever was set up
            // before it.
            Log.e("LOG_SHOW_TD_INFO_ERROR", ex.getMessage());
        }

    }

    private void initView() {
        name = findViewById(R.id.tv_bookport_name);
        SP = findViewById(R.id.cbb_spinner_branchname);
        SP2 = findViewById(R.id.cbb_spinner_port);
        txtSale = findViewById(R.id.text_salelist);
        SP4 = findViewById(R.id.cbb_spinner_hatan);
        btn_book = findViewById(R.id.btn_adsl_book);
        txtLength = findViewById(R.id.text_bookport_distance);
    }

    // service type code: 1 for ADSL, 2 otherwise (VDSL)
    private int loai(String s){
        // The match is exact and case-sensitive, so "ADSL" gives 1 while "VDSL" or any other text
        // gives 2.
        if(s.equals("ADSL")){
            return 1;
        }else{
            return 2;
        }
    }
}
