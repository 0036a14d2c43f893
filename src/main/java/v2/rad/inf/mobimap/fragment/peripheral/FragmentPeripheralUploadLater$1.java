package v2.rad.inf.mobimap.fragment.peripheral;

import android.util.Log;

import v2.rad.inf.mobimap.listener.Callback;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

/**
 * Upload callback that keeps the item and its list position from click time. On success it removes
 * the local entry and row. On failure it only logs, and the row stays.
 */
class FragmentPeripheralUploadLater$1 implements Callback<String, String> {

    @Override
    public void onSuccess(String result) {
        fragment.removeWhereSuccess(item, position);
    }

    @Override
    public void onFailed(String err) {
        Log.e("FragmentUploadLater", "Request Upload Later Fail");
    }

    FragmentPeripheralUploadLater$1(FragmentPeripheralUploadLater fragment, PeripheralMaintenanceModel item, int position) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    private final FragmentPeripheralUploadLater fragment;
    private final PeripheralMaintenanceModel item;
    private final int position;
}
