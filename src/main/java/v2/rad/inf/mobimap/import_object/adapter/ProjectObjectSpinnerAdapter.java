/*
 * Backs a Spinner with id/name option models kept in its own list instead of ArrayAdapter's, so
 * getCount, getItem and both view methods are overridden to read that list. Callers fill the list
 * through notifyDataChanged, setOneItem or setHint, and choose which row shows a check mark with
 * selectedAtPosition. When a Spinner is passed in, user selections also move that mark and are
 * forwarded to an optional OnItemSelectedListener. The closed spinner shows only the item name,
 * while drop-down rows add the check image.
 */
package v2.rad.inf.mobimap.import_object.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_object.model.ProjectObjectSimpleOptionItemModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ProjectObjectSpinnerAdapter<T extends ProjectObjectSimpleOptionItemModel> extends ArrayAdapter<T> {

    /**
     * Row whose drop-down entry shows the check image. It starts at 0 and changes only through
     * selectedAtPosition or a user selection on the attached spinner.
     */
    private int positionSelected;
    /**
     * The list that every override reads. The parent ArrayAdapter's own list stays empty because
     * the constructor passes none.
     */
    private List<ProjectObjectSimpleOptionItemModel> mData;
    private OnTryAgainGetDataListener mOnTryAgainGetDataListener;
    private boolean isTryAgainGetData;
    private Spinner mSpinner;
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Appends an option with an empty id at the end without refreshing the views.
     * notifyDataChanged and setOneItem clear it, so it has to be added again after either of them.
     */
    public void setHint(String  hint){
        mData.add(new ProjectObjectSimpleOptionItemModel( "", hint));
    }
    public ProjectObjectSpinnerAdapter(Context context, Spinner spinner) {
        super(context, R.layout.spinner_item_1);
        mSpinner = spinner;
        mData = new ArrayList<>();


        // Without a spinner no selection listener is installed, so positionSelected moves only
        // through selectedAtPosition.
        if (spinner != null) {
            setSpinnerSelectedListener();
        }
    }

    public void notifyDataChanged(List<T> data) {

        // There are three outcomes. A non-empty list replaces the items and clears the retry flag.
        // An empty list leaves one option with an empty id and name. A null list leaves one option
        // whose name is the no-data message. Every path refreshes the views.
        if (data != null) {
            if (!data.isEmpty()) {
                setTryAgainGetData(false);
                mData.clear();
                mData.addAll(data);
                notifyDataSetChanged();

            } else {
                mData.clear();
                ProjectObjectSimpleOptionItemModel option = new ProjectObjectSimpleOptionItemModel("","");
                mData.add(option);
                notifyDataSetChanged();
            }
        } else {
            mData.clear();
            ProjectObjectSimpleOptionItemModel option = new ProjectObjectSimpleOptionItemModel("", UtilHelper.getStringRes(R.string.msg_no_data));
            mData.add(option);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the first case-insensitive id match. When nothing matches or the list is empty it
     * returns 0, the same result as a match on the first row. For ids a, B and c, searching b
     * gives 1 and searching z gives 0.
     */
    public int findItemEqual(String id) {

        int position = 0;
        if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                ProjectObjectSimpleOptionItemModel curr = mData.get(i);
                if (curr.getID().equalsIgnoreCase(id)) {
                    position = i;
                    break;
                }
            }

        }
        return position;

    }

    /**
     * Moves only the drop-down check mark. It does not change the Spinner's own selection.
     */
    public void selectedAtPosition(int position) {
        positionSelected = position;
        notifyDataSetChanged();
    }


    /**
     * Konum değişkeni ile belirtilen satırdaki öğeyi döndürür
     */
    @Override
    public T getItem(int position) {
        // Unchecked cast from the stored base model type to T.
        return (T) mData.get(position);
    }


    /**
     * Seçilmiş gruplama geri dönüşünü yapar.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // A reused view carries its holder as a tag, so findViewById runs only when a row is first
        // inflated.
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.spinner_item_1, parent, false);

            mViewHolder = new ViewHolder();
            mViewHolder.title = (TextView) convertView.findViewById(R.id.spinner_item_title);



            convertView.setTag(mViewHolder);

        } else {

            mViewHolder = (ViewHolder) convertView.getTag();

        }
        ProjectObjectSimpleOptionItemModel model = mData.get(position);

        if (!TextUtils.isEmpty(model.getName())) {
            mViewHolder.title.setText(model.getName());
        } else {
            mViewHolder.title.setText("");
        }


        return convertView;
    }

    /**
     * Açılır sütun geri dönmek için gerekli olan yöntemi belirler.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ViewHolder mViewHolder = new ViewHolder();

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.spinner_item_dropdown, parent, false);

            mViewHolder.title = (TextView) convertView.findViewById(R.id.spinner_item_title);
            mViewHolder.linearMain=(LinearLayout) convertView.findViewById(R.id.mainLayout);
            mViewHolder.imgSelected=(ImageView) convertView.findViewById(R.id.img_selected);


            convertView.setTag(mViewHolder);

        } else {

            mViewHolder = (ViewHolder) convertView.getTag();

        }
        ProjectObjectSimpleOptionItemModel model = mData.get(position);
        // Layout visibility, title and check image are all set on every call, so a recycled row
        // never keeps another row's state.
        mViewHolder.linearMain.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(model.getName())) {
            mViewHolder.title.setText(model.getName());

        } else {
            mViewHolder.title.setText("");
        }

        if (position == positionSelected) {
            mViewHolder.imgSelected.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the space the image takes up, unlike GONE.
            mViewHolder.imgSelected.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Listenin sayısını döndüren metod.
     */
    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Needs a non-null mSpinner, and replaces any item-selected listener already set on that
     * spinner.
     */
    public void setSpinnerSelectedListener() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The mark is updated before the external callback runs, so the callback already
                // sees the new position.
                positionSelected = position;
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setTryAgainGetData(boolean isTryAgainGetData) {
        this.isTryAgainGetData = isTryAgainGetData;
    }

    public void setOneItem(T item) {
        if (mData != null) {
            mData.clear();
            mData.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it skip notifyDataSetChanged.
     */
    public List<ProjectObjectSimpleOptionItemModel> getData() {
        return mData;
    }

    public void setOnTryAgainGetDataListener(OnTryAgainGetDataListener onTryAgainGetDataListener) {
        this.mOnTryAgainGetDataListener = onTryAgainGetDataListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }


    /**
     * Receives the position the user picked on the attached spinner.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface OnTryAgainGetDataListener {
        void onGetDataTryAgain();
    }

    /**
     * title is filled for both row kinds, while imgSelected and linearMain are looked up only in
     * drop-down rows.
     */
    protected static class ViewHolder {
        TextView title;
        ImageView imgSelected;
        LinearLayout linearMain;
    }
}
