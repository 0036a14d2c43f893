/*
 * Shows a list of SpinnerObject items in a DialogActionSheet and tracks which index is picked. The
 * dialog is built on the first show request and then reused, so its RecyclerView and
 * AdapterSpinner keep their own checked row between openings. A row tap goes from AdapterSpinner's
 * callback to the handler set in handleProcess. That handler stores the index, closes the dialog
 * and passes the item to the registered OnItemSelectClick.
 */
package v2.rad.inf.mobimap.custom.popupview.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.App;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.popupview.dialog.DialogActionSheet;
import v2.rad.inf.mobimap.custom.popupview.spinner.component.AdapterSpinner;
import v2.rad.inf.mobimap.custom.popupview.spinner.model.SpinnerObject;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class SpinnerSnackBarAdapter<T extends SpinnerObject> {
    private Context context;
    private ArrayList<T> arrayList;
    /**
     * Starts at 0, so the first item counts as selected before any tap; only the row-tap handler
     * in handleProcess changes it.
     */
    private int currentSelected = 0;
    private DialogActionSheet dialogActionSheet;
    private OnItemSelectClick onItemSelectClick;

    public SpinnerSnackBarAdapter(Context context, ArrayList<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    /**
     * Reads the list at currentSelected, so a non-null list must hold at least one item; with an
     * empty list, get(0) throws.
     */
    public T getItemCurrentSelected() {
        if (arrayList != null) {
            return arrayList.get(currentSelected);
        }
        return null;
    }

    void setOnItemSelectClick(OnItemSelectClick<T> onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

    private void handleProcess(View mView) {
        AdapterSpinner adapterSpinner = new AdapterSpinner(arrayList);
        RecyclerView spnCustom_rvDisplayList = (RecyclerView) mView.findViewById(R.id.snvCustom_rvDisplayList);
        spnCustom_rvDisplayList.setAdapter(adapterSpinner);

        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        spnCustom_rvDisplayList.setLayoutManager(new LinearLayoutManager(App.getContext()));
        // A default LinearLayoutManager is vertical, so the dividers are drawn between stacked
        // rows.
        spnCustom_rvDisplayList.addItemDecoration(new DividerItemDecoration(spnCustom_rvDisplayList.getContext(), layoutManager.getOrientation()));

        // The index is recorded and the dialog dismissed only when a listener is set. Without one,
        // a tap still moves the check mark inside AdapterSpinner, but this class keeps its old
        // index and the dialog stays open.
        adapterSpinner.setOnItemClickChange(position -> {
            if (onItemSelectClick != null) {
                currentSelected = position;
                onDismissDialog();
                onItemSelectClick.onItemChange(arrayList.get(position), position);
            }
        });

    }

    /**
     * The first call builds and shows the dialog. Later calls reshow the same instance only if it
     * is hidden, so repeated taps do not open a second dialog.
     */
    void onShowSnackBar() {
        if (dialogActionSheet != null) {
            if (!dialogActionSheet.isShowing()) {
                dialogActionSheet.show();
            }
        } else {
            initDialog();
        }
    }

    private void onDismissDialog() {
        if (dialogActionSheet != null && dialogActionSheet.isShowing())
            dialogActionSheet.dismiss();
    }

    private void initDialog() {
        dialogActionSheet = new DialogActionSheet(context);
        // Inflated with a null parent because addLayout places it in the sheet; handleProcess
        // wires the list inside this view before that happens.
        View childView = LayoutInflater.from(context).inflate(R.layout.spinner_view_custom, null);
        handleProcess(childView);
        dialogActionSheet.setDialogTitle(UtilHelper.getStringRes(R.string.lbl_notify));
        dialogActionSheet.addLayout(childView);
        dialogActionSheet.show();
    }

    public interface OnItemSelectClick<T extends SpinnerObject> {
        void onItemChange(T t, int position);
    }
}
