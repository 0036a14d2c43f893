/*
 * Adapter for a Spinner of SimpleItemModel entries that also owns the spinner's selection and
 * touch listeners. After any refresh the list holds at least one row: a placeholder while loading,
 * a no-data row for an empty or null result, or a retry row after notifyDataNotAvailable. Each
 * selection is stored in positionSelected, which marks the chosen row in the dropdown, and is
 * passed on to OnItemSelectedListener. Releasing a tap on the spinner while in the retry state
 * calls OnTryAgainGetDataListener. The type parameter only limits which lists
 * notifyDataChangedGenericType and setOneItem accept.
 */
package v2.rad.inf.mobimap.import_epole.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class InfoElectricSpinnerAdapter<T extends SimpleItemModel> extends ArrayAdapter<SimpleItemModel> {
    protected static class ViewHolder {
        TextView title;
        ImageView imgSelected;
    }

    private List<SimpleItemModel> mData;
    private Spinner mSpinner;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnTryAgainGetDataListener mOnTryAgainGetDataListener;
    /**
     * Index of the row last reported by the spinner's selection listener; it only decides which
     * dropdown row shows the check image.
     */
    private int positionSelected;
    /**
     * Set by notifyDataNotAvailable and cleared only when a non-empty list arrives. While it is
     * true, releasing a touch on the spinner asks for the data again.
     */
    private boolean isTryAgainGetData;

    /**
     * The spinner may be null, but then no listeners are attached, and selectedById and
     * getItemSelected cannot be used.
     */
    public InfoElectricSpinnerAdapter(Context context, Spinner spinner) {
        super(context, R.layout.spinner_item_1);
        this.mSpinner = spinner;
        mData = new ArrayList<>();
        mData.add(new SimpleItemModel("", "Đang lấy dữ liệu..."));
        if (spinner != null) {
            setSpinnerSelectedListener();
        }

    }

    public void notifyDataChanged(List<SimpleItemModel> listStreetNameModel) {
        if (listStreetNameModel == null || listStreetNameModel.isEmpty()) {
            mData.clear();
            SimpleItemModel hint = new SimpleItemModel("", UtilHelper.getStringRes(R.string.msg_no_data));
            mData.add(hint);
        } else {
            // Only a real result ends the retry state; an empty or null list shows the no-data row
            // but leaves the flag as it was.
            this.setTryAgainGetData(false);
            mData.clear();
            mData.addAll(listStreetNameModel);

        }
        notifyDataSetChanged();
    }

    /**
     * Works like notifyDataChanged for lists of the adapter's own type; addAll accepts them
     * because T extends SimpleItemModel.
     */
    public void notifyDataChangedGenericType(List<T> listStreetNameModel) {
        if (listStreetNameModel == null || listStreetNameModel.isEmpty()) {
            mData.clear();
            SimpleItemModel hint = new SimpleItemModel("", UtilHelper.getStringRes(R.string.msg_no_data));
            mData.add(hint);
        } else {
            this.setTryAgainGetData(false);
            mData.clear();
            mData.addAll(listStreetNameModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Compares ids ignoring case and returns the first match, or 0 when nothing matches. For
     * example, with ids "", "a1", "B2", the id "b2" gives 2 and "zz" gives 0, the first row.
     */
    public int findItemEqual(String id) {
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).id.equalsIgnoreCase(id)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void selectedById(String id) {

        int index = findItemEqual(id);

        // Spinner.setSelection does not report a selection that is already current, so in that
        // case the listener is called directly to keep callers informed.
        if (index == mSpinner.getSelectedItemPosition()) {
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(index, getItem(index));
            }
        } else {
            mSpinner.setSelection(index, true);
        }

    }

    /**
     * Appends a row with an empty id without notifying, so it appears at the next refresh; a later
     * notifyDataChanged removes it again.
     */
    public void setHint(String hint) {
        SimpleItemModel option = new SimpleItemModel("", hint);
        mData.add(option);
    }

    @Override
    public SimpleItemModel getItem(int position) {
        return mData.get(position);
    }

    public SimpleItemModel getItemSelected() {
        return mData.get(mSpinner.getSelectedItemPosition());
    }

    // Lấy view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_1, parent, false);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.spinner_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SimpleItemModel model = mData.get(position);
        if (!TextUtils.isEmpty(model.title)) {
            holder.title.setText(model.title);
        } else {
            holder.title.setText("");
        }
        return convertView;
    }


    /**
     * Lấy view của dropdown (menu thả xuống của spinner)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new holder is made on every call, but for a recycled row it is filled from the row's
        // tag, so each row's views are looked up only once.
        final ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.spinner_item_title);
            holder.imgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
            convertView.setTag(holder);
        } else {
            holder.title = ((ViewHolder) convertView.getTag()).title;
            holder.imgSelected = ((ViewHolder) convertView.getTag()).imgSelected;
        }
        SimpleItemModel model = mData.get(position);
        if (!TextUtils.isEmpty(model.title)) {
            holder.title.setText(model.title);
        } else {
            holder.title.setText("");
        }

        // Only the dropdown row at positionSelected shows the check image; INVISIBLE keeps the
        // image's space in every other row.
        if (position == positionSelected) {
            holder.imgSelected.setVisibility(View.VISIBLE);
        } else {
            holder.imgSelected.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setSpinnerSelectedListener() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SimpleItemModel item = getItem(position);
                positionSelected = position;
                if (mOnItemSelectedListener != null) mOnItemSelectedListener.onItemSelected(position, item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Returning false leaves the touch to the spinner, so it still opens its dropdown. The
        // retry fires on ACTION_UP, once per tap.
        mSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (isTryAgainGetData && mOnTryAgainGetDataListener != null) {
                        mOnTryAgainGetDataListener.onGetDataTryAgain();
                    }
                }
                return false;
            }
        });
    }

    public void setTryAgainGetData(boolean status) {
        isTryAgainGetData = status;
    }

    public void notifyDataNotAvailable() {
        if (mData != null) {
            mData.clear();
            SimpleItemModel hint = new SimpleItemModel("", UtilHelper.getStringRes(R.string.msg_try_again_get_data));
            mData.add(hint);
            isTryAgainGetData = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with the single given item and leaves the retry flag unchanged.
     */
    public void setOneItem(T milestoneModel) {
        if (mData != null) {
            mData.clear();
            mData.add(milestoneModel);
            notifyDataSetChanged();
        }

    }

    public List<SimpleItemModel> getData() {
        return mData;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, SimpleItemModel item);
    }

    public interface OnTryAgainGetDataListener {
        void onGetDataTryAgain();
    }

    public void setOnTryAgainGetDataListener(OnTryAgainGetDataListener mOnTryAgainGetDataListener) {
        this.mOnTryAgainGetDataListener = mOnTryAgainGetDataListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

}
