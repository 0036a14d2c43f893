/*
 * Shows and collects one checklist step (step number 8): four multi-select fields chosen in
 * DataSelectionActivity, four switches, a grid of per-accu voltages, a note and up to five images.
 * onCreateView builds the view once and fills the voltage list from the "VoltageAccus" argument.
 * When a "CheckListData" argument is present, it then restores the saved values through
 * updateDataStep. Each clickable field opens the selection screen with its own request code, and
 * onActivityResult writes the returned list back into the matching field list and label.
 * validateFields checks those lists, the voltages and the image count in a fixed order, and
 * getContainerStep8 packs the current state into a new ContainerStep8.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.DataSelectionActivity;
import v2.rad.inf.mobimap.listAdapter.VoltageAccuAdapter;
import v2.rad.inf.mobimap.model.containerModel.ContainerStep8;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.model.containerModel.VoltageAccu;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;

public class FragmentContainerStep8 extends FragmentContainerBase implements View.OnClickListener {
    /**
     * Keys for the image slots; onCreate maps each key to a slot index from 0 to 4.
     */
    private static final String LABEL_IMAGE_1 = "imgTongTheKe";
    private static final String LABEL_IMAGE_2 = "imgCBDongNgatTo";
    private static final String LABEL_IMAGE_3 = "imgDayNoiCoc";
    private static final String LABEL_IMAGE_4 = "imgQuatDC";
    private static final String LABEL_IMAGE_5 = "imgKhac";

    private static final int STEP_NUMBER = 8;

    /**
     * MAX_IMAGE sets five image slots; MIN_IMAGE is the image count passed to
     * Common.isNumberImagePickInvalid at the end of validateFields.
     */
    private static final int MAX_IMAGE = 5;
    private static final int MIN_IMAGE = 4;
    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;
    @BindView(R.id.tv_species_accu)
    TextView mTvSpeciesAccu;
    @BindView(R.id.tv_num_of_accu)
    TextView mTvNumOfAccu;
    @BindView(R.id.tv_accu_stt)
    TextView mTvAccuStatus;
    @BindView(R.id.tv_pile_of_accu)
    TextView mTvPileOfAccu;
    @BindView(R.id.tv_accu_connector)
    TextView mTvAccuConnector;
    @BindView(R.id.sw_accu_shelf)
    SwitchCompat mSwAccuShelf;
    @BindView(R.id.sw_cb_control_accu)
    SwitchCompat mSwCBControlAccu;
    @BindView(R.id.sw_dc_fan_suck_in)
    SwitchCompat mSwDCFanSuckIn;
    @BindView(R.id.sw_dc_fan_blew_out)
    SwitchCompat mSwDCFanBlewOut;
    @BindView(R.id.recycler_accu)
    RecyclerView mRecyclerAccu;
    @BindView(R.id.edt_note)
    EditText mEdtNote;
    private VoltageAccuAdapter mAdapter;
    private ContainerStep8     mContainerStep8;
    /**
     * Current selections for the four multi-select fields; onActivityResult replaces each one
     * wholesale, and validateFields and getContainerStep8 read them.
     */
    private List<DataItem> mSpeciesAccuList;
    private List<DataItem> mAccuStatusList;
    private List<DataItem> mPileOfAccuList;
    private List<DataItem> mAccuConnectorList;
    /**
     * Backing list of the voltage grid; updateDataStep refills it in place and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<VoltageAccu> mVoltageAccuList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);

        // Each label maps to its slot index, so with MAX_IMAGE at 5 the indices run from 0 to 4.
        HashMap<String, Integer> map = new HashMap<>();
        map.put(LABEL_IMAGE_1, 0); // Ảnh tổng thể kệ
        map.put(LABEL_IMAGE_2, 1); // Ảnh CB đóng cắt và ngắt tổng
        map.put(LABEL_IMAGE_3, 2); // Ảnh dây nối cọc accu
        map.put(LABEL_IMAGE_4, 3); // Ảnh quạt DC
        map.put(LABEL_IMAGE_5, 4); // Ảnh khác
        setMapPositionImage(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call and reused afterwards, so the lists, adapter
        // and listeners below are not set up again when the view is requested later.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            Common.filterEditText(mEdtNote);

            mImageList       = new ArrayList<>();
            mSpeciesAccuList = new ArrayList<>();
            mAccuStatusList  = new ArrayList<>();
            mPileOfAccuList  = new ArrayList<>();
            mAccuConnectorList = new ArrayList<>();
            mVoltageAccuList = new ArrayList<>();

            // The voltage list is filled before the adapter is created, so the grid's first layout
            // already shows every accu passed in.
            if (getArguments() != null) {
                ArrayList<VoltageAccu> accuList = getArguments().getParcelableArrayList("VoltageAccus");
                if (accuList != null) {
                    mVoltageAccuList.clear();
                    mVoltageAccuList.addAll(accuList);
                }
            }

            // Two-column grid; the decoration gets includeEdge false, so space appears only
            // between cells and not along the outer edges.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerAccu.setLayoutManager(gridLayoutManager);
            mRecyclerAccu.addItemDecoration(new GridSpacingItemDecoration(2, Common.dpToPx(getActivity(), 10), false));
            mAdapter = new VoltageAccuAdapter(mVoltageAccuList);
            mRecyclerAccu.setAdapter(mAdapter);

            mTvSpeciesAccu.setOnClickListener(this);
            mTvAccuStatus.setOnClickListener(this);
            mTvPileOfAccu.setOnClickListener(this);
            mTvAccuConnector.setOnClickListener(this);
            // The count starts as the number of accus passed in; a restored step overwrites it
            // with the saved count in updateDataStep.
            mTvNumOfAccu.setText(String.valueOf(mVoltageAccuList.size()));

            // Restoring runs last because updateDataStep needs the adapter, the image list and the
            // field lists created above.
            if (getArguments() != null) {
                mContainerStep8 = getArguments().getParcelable("CheckListData");
                if (mContainerStep8 != null) {
                    updateDataStep();
                }
            }
            hidePopup(mLinearParent, getActivity());
            handleEditTextScrollable(mEdtNote, R.id.edt_note);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is the step number as text, "8".
        mListener.showTitleToolbar(String.valueOf(STEP_NUMBER));
        mListener.showNextButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This flag is cleared on every result, including a cancel, so the next click on a field
        // can open the selection screen again.
        mIsSelection = false;

        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<DataItem> currentDataSelected = data.getParcelableArrayListExtra("currentValue");
            if (currentDataSelected != null) {
                // These request codes match the ones set in onClick: 515 for mTvSpeciesAccu, 516
                // for mTvAccuStatus, 517 for mTvPileOfAccu and 518 for mTvAccuConnector. The
                // returned list replaces the old selection, and an empty list puts back the same
                // prompt text that validateFields returns.
                switch (requestCode) {
                    case 515:
                        mSpeciesAccuList.clear();
                        mSpeciesAccuList.addAll(currentDataSelected);
                        if (mSpeciesAccuList.size() == 0) {
                            mTvSpeciesAccu.setText(getString(R.string.msg_please_select_species_accu));
                        } else {
                            mTvSpeciesAccu.setText(getDataItemString(mSpeciesAccuList));
                        }
                        break;
                    case 516:
                        mAccuStatusList.clear();
                        mAccuStatusList.addAll(currentDataSelected);
                        if (mAccuStatusList.size() == 0) {
                            mTvAccuStatus.setText(getString(R.string.msg_please_select_accu_stt));
                        } else {
                            mTvAccuStatus.setText(getDataItemString(mAccuStatusList));
                        }
                        break;
                    case 517:
                        mPileOfAccuList.clear();
                        mPileOfAccuList.addAll(currentDataSelected);
                        if (mPileOfAccuList.size() == 0) {
                            mTvPileOfAccu.setText(getString(R.string.msg_please_select_pile_of_accu));
                        } else {
                            mTvPileOfAccu.setText(getDataItemString((mPileOfAccuList)));
                        }
                        break;
                    case 518:
                        mAccuConnectorList.clear();
                        mAccuConnectorList.addAll(currentDataSelected);
                        if (mAccuConnectorList.size() == 0) {
                            mTvAccuConnector.setText(getString(R.string.msg_please_select_accu_connector));
                        } else {
                            mTvAccuConnector.setText(getDataItemString((mAccuConnectorList)));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int requestCode = 0;
        String dataType = "";
        // While mIsSelection is true, further clicks do nothing, for example on a double tap,
        // until onActivityResult clears the flag.
        if (!mIsSelection) {
            mIsSelection = true;
            Intent intent = new Intent(getActivity(), DataSelectionActivity.class);
            Bundle bundle = new Bundle();

            // The current selection is sent so the selection screen starts from it, and
            // multi-selection is always requested.
            ArrayList<DataItem> currentValue = new ArrayList<>();
            switch (id) {
                case R.id.tv_species_accu:
                    requestCode = 515;
                    dataType = "chungLoaiAccu";
                    currentValue.addAll(mSpeciesAccuList);
                    break;
                case R.id.tv_accu_stt:
                    requestCode = 516;
                    dataType = "tinhTrangAccu";
                    currentValue.addAll(mAccuStatusList);
                    break;
                case R.id.tv_pile_of_accu:
                    requestCode = 517;
                    dataType = "cocAccu";
                    currentValue.addAll(mPileOfAccuList);
                    break;
                case R.id.tv_accu_connector:
                    requestCode = 518;
                    dataType = "dayNoiAccu";
                    currentValue.addAll(mAccuConnectorList);
                    break;
            }
            bundle.putString("getData", dataType);
            bundle.putParcelableArrayList("currentValue", currentValue);
            bundle.putBoolean("singleSelection", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public String validateFields() {
        // Returns the message of the first failing check, in this order: the four field lists,
        // each accu voltage, then the image count; an empty string means every check passed.
        if (mSpeciesAccuList.size() == 0) {
            return getString(R.string.msg_please_select_species_accu);
        }
        if (mAccuStatusList.size() == 0) {
            return getString(R.string.msg_please_select_accu_stt);
        }
        if (mPileOfAccuList.size() == 0) {
            return getString(R.string.msg_please_select_pile_of_accu);
        }
        if (mAccuConnectorList.size() == 0) {
            return getString(R.string.msg_please_select_accu_connector);
        }

        for (VoltageAccu accu : mVoltageAccuList) {
            // A voltage must be non-blank and must parse to a number other than zero. For example,
            // "12.6" passes, "0" or "0.00" fails the zero test, and "12,6" fails parsing and gets
            // the number-format message.
            if (TextUtils.isEmpty(accu.getValue().trim())) {
                return getString(R.string.msg_missing_input_value, "Điện áp accu " + accu.getName());
            }
            try {
                if (Double.parseDouble(accu.getValue()) == 0)
                    return getString(R.string.msg_input_greater_than_0, "Điện áp accu " + accu.getName());
            } catch (NumberFormatException e) {
                LogUtil.printError("NumberFormat field \"Dien ap accu " + accu.getName() + "\" is invalid");
                return getString(R.string.msg_number_format_invalid, "Điện áp accu " + accu.getName());
            }
        }

        // The image check runs last against MIN_IMAGE, and any non-empty message from it is
        // returned unchanged.
        String message = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return "";
    }

    /**
     * Update data saved if exist
     */
    @Override
    protected void updateDataStep() {
        // The saved images go into mImageList before the base updateDataStep is called.
        mImageList.addAll(mContainerStep8.getHinhAnh());
        super.updateDataStep();

        // On the call from onCreateView these lists are still empty, so afterwards they hold
        // exactly the saved selections.
        mSpeciesAccuList.addAll(mContainerStep8.getChungLoaiAccu());
        mTvSpeciesAccu.setText(getDataItemString((mSpeciesAccuList)));
        // This replaces the count set from the argument list with the saved count string.
        mTvNumOfAccu.setText(mContainerStep8.getSoLuongAccu());
        mAccuStatusList.addAll(mContainerStep8.getTinhTrangAccu());
        mTvAccuStatus.setText(getDataItemString((mAccuStatusList)));
        mPileOfAccuList.addAll(mContainerStep8.getCocAccu());
        mTvPileOfAccu.setText(getDataItemString((mPileOfAccuList)));
        mAccuConnectorList.addAll(mContainerStep8.getDayNoiAccu());
        mTvAccuConnector.setText(getDataItemString((mAccuConnectorList)));

        Common.setSwitchValue(mSwAccuShelf, mContainerStep8.getKeAccu());
        Common.setSwitchValue(mSwCBControlAccu, mContainerStep8.getCbDongCatAccu());
        Common.setSwitchValue(mSwDCFanSuckIn, mContainerStep8.getQuatDCHut());
        Common.setSwitchValue(mSwDCFanBlewOut, mContainerStep8.getQuatDCThoi());

        // The saved voltages replace the ones taken from the "VoltageAccus" argument, and the
        // adapter is told to redraw.
        mVoltageAccuList.clear();
        mVoltageAccuList.addAll(mContainerStep8.getDienApTungAccu());
        mAdapter.notifyDataSetChanged();

        mEdtNote.setText(mContainerStep8.getGhiChu());
    }

    public ContainerStep8 getContainerStep8() {
        // Each call builds a fresh ContainerStep8 from the current view and list state; the accu
        // count comes from the label text, not from the size of the voltage list.
        ContainerStep8 container = new ContainerStep8();
        container.setTitle("Đo kiểm vệ sinh accu, Quạt DC");
        container.setChungLoaiAccu(mSpeciesAccuList);
        container.setSoLuongAccu(mTvNumOfAccu.getText().toString());
        container.setTinhTrangAccu(mAccuStatusList);
        container.setCocAccu(mPileOfAccuList);
        container.setDayNoiAccu(mAccuConnectorList);
        container.setKeAccu(Common.getSwitchValue(mSwAccuShelf));
        container.setCbDongCatAccu(Common.getSwitchValue(mSwCBControlAccu));
        container.setQuatDCHut(Common.getSwitchValue(mSwDCFanSuckIn));
        container.setQuatDCThoi(Common.getSwitchValue(mSwDCFanBlewOut));
        container.setDienApTungAccu(mVoltageAccuList);
        container.setGhiChu(mEdtNote.getText().toString());
        container.setHinhAnh(mImageList);

        return container;
    }

    /**
     * Sets spacing around each grid cell from its adapter position, the column count and the
     * includeEdge choice.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Worked example with spanCount 2, spacing 10 px and includeEdge false: column 0 gets
            // left 0 and right 10 - 1*10/2 = 5, and column 1 gets left 1*10/2 = 5 and right 10 -
            // 2*10/2 = 0. That gives a gap of 10 between the columns and none at the outer edges,
            // and rows from position 2 on get top 10.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With includeEdge true the outer edges also get spacing: for the same numbers, column
            // 0 gets left 10 and right 5, and column 1 gets left 5 and right 10. The first row
            // also gets top spacing, and every cell gets bottom spacing.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            }
            else {
                // Integer division keeps the two facing sides summing to the spacing even when it
                // is odd; for example, spacing 11 splits into a right of 11 - 5 = 6 and a left of
                // 11/2 = 5.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
