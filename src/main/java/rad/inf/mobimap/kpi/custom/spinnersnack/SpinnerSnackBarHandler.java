/*
 * Owns a DialogActionSheet holding a list of options and connects it to a SpinnerSnackBar. The
 * constructor builds the dialog, its RecyclerView and an AdapterSpinner over the same ArrayList it
 * was given, so the adapter exists for every later call. A row click or clear reaches the
 * adapter's listener. That listener closes the dialog, looks the item up by index and hands the
 * item and index to the callback that SpinnerSnackBar registers.
 */
package rad.inf.mobimap.kpi.custom.spinnersnack;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.DialogActionSheet;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class SpinnerSnackBarHandler<T extends SpinnerSnackOptionItem> {
    private Context context;
    /**
     * Shared by reference with the adapter and the caller, so setDataChange rewrites this list and
     * getListData returns the refreshed contents.
     */
    private ArrayList<T> mListData;
    private DialogActionSheet dialogActionSheet;
    private AdapterSpinner<T> adapterSpinner;
    private OnItemSelectClick<T> onItemSelectClick;

    public SpinnerSnackBarHandler(Context context, ArrayList<T> mListData) {
        this.context = context;
        this.mListData = mListData;
        initDialog();
    }

    public void setTitle(String title) {
        if (this.dialogActionSheet != null) this.dialogActionSheet.setDialogTitle(title);
    }

    public ArrayList<T> getListData() {
        return mListData;
    }

    public int getCurrentSelected() {
        return adapterSpinner.getSelectedPosition();
    }

    public void clearSelected() {
        this.adapterSpinner.clearSelected();
    }

    public void setSelectedAt(int position) {
        this.adapterSpinner.setItemSelectedAt(position);
    }

    public T getItemCurrentSelected() {
        return adapterSpinner.getItemSelected();
    }

    /**
     * Package-private and set by SpinnerSnackBar. Until it is set, adapter selections update the
     * check mark but are not forwarded, and the dialog stays open.
     */
    void setOnItemSelectClick(OnItemSelectClick<T> onItemSelectClick) {
        this.onItemSelectClick = onItemSelectClick;
    }

    private void handleProcess(View view) {
        RecyclerView snvCustom_rvDisplayList = view.findViewById(R.id.snvCustom_rvDisplayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(snvCustom_rvDisplayList.getContext());
        snvCustom_rvDisplayList.setLayoutManager(new LinearLayoutManager(snvCustom_rvDisplayList.getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(snvCustom_rvDisplayList.getContext(), linearLayoutManager.getOrientation());
        ColorDrawable dividerColor = new ColorDrawable(Color.BLACK);
        dividerItemDecoration.setDrawable(dividerColor);
        snvCustom_rvDisplayList.addItemDecoration(dividerItemDecoration);
        this.adapterSpinner = new AdapterSpinner(mListData);
        snvCustom_rvDisplayList.setAdapter(adapterSpinner);
        // Position -1 comes from clearing and maps to a null item. The dialog is dismissed before
        // the callback runs; onDismissDialog skips that step when the dialog is already hidden, as
        // when the change came from setSelectedAt or clear.
        adapterSpinner.setOnItemClickChange((position) -> {
            if (onItemSelectClick != null) {
                onDismissDialog();
                SpinnerSnackOptionItem itemSelected = null;
                if (position > -1) {
                    itemSelected = mListData.get(position);
                }
                onItemSelectClick.onItemChange((T) itemSelected, position);
            }
        });
    }

    private void initDialog() {
        dialogActionSheet = new DialogActionSheet(context, true);
        View view = LayoutInflater.from(context).inflate(R.layout.spinner_view_custom, null);
        handleProcess(view);
        // Default title; setTitle replaces it later.
        dialogActionSheet.setDialogTitle(UtilHelper.getStringRes(R.string.lbl_kpi_notice));
        dialogActionSheet.addLayout(view);
    }

    void onShowSnackBar() {
        // The guard keeps repeated taps on the bar from showing the dialog twice.
        if (!dialogActionSheet.isShowing()) {
            dialogActionSheet.show();
        }
    }

    private void onDismissDialog() {
        if (this.dialogActionSheet != null && this.dialogActionSheet.isShowing()) {
            this.dialogActionSheet.dismiss();
        }
    }

    /**
     * Delegates to AdapterSpinner.notifyDataChanged, so an empty list is ignored.
     */
    public void setDataChange(List<T> listData) {
        adapterSpinner.notifyDataChanged(listData);
    }

    public interface OnItemSelectClick<T extends SpinnerSnackOptionItem> {
        public void onItemChange(T item, int position);
    }
}
