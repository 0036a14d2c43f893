/*
 * Drives the advanced-info page of the electric pole form: street and coordinates, five code
 * fields filled from a search dialog, a set of flag checkboxes, a bounded list of across-street
 * poles mirrored on the map, and region/branch/district/ward spinners. onViewCreated runs
 * initData, listener and initView in that order, and initData fills the form from infoDetail when
 * an existing pole is shown. Picking a region asks EpoleAdvancedInfoPresenter for branches, and
 * picking a district asks it for wards; the presenter answers through the address, brand and ward
 * callbacks below. Each pick is saved under an "ele_pole_*" key, and the branch and ward keys are
 * read back when their lists load for a new pole. notifyPageSetInsertData and
 * notifyPageSetUpdateData copy the current form into the outgoing request models.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.EditTextCleanText;
import v2.rad.inf.mobimap.custom.ProgressDialogSafe;
import v2.rad.inf.mobimap.import_epole.map.ImportEPoleMapFragment;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.model.GeneralOptionModelV3;
import v2.rad.inf.mobimap.import_epole.model.InfoModel;
import v2.rad.inf.mobimap.import_epole.presenter.EpoleAdvancedInfoPresenter;
import v2.rad.inf.mobimap.import_epole.view.adapter.AcrossStreetEPoleAdapter;
import v2.rad.inf.mobimap.import_epole.view.adapter.InfoElectricSpinnerAdapter;
import v2.rad.inf.mobimap.import_epole.view.callback.EpoleAdvancedInfoFragmentView;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListBrandListener;
import v2.rad.inf.mobimap.import_epole.view.callback.v3.OnGetListWardsListener;
import v2.rad.inf.mobimap.import_epole.view.custom.MaxHeightRecyclerView;
import v2.rad.inf.mobimap.import_epole.view.fragment.BaseElectricPoleFragment;
import v2.rad.inf.mobimap.import_epole.view.fragment.dialog.EpoleSearchCodeColumnTypeFragment;
import v2.rad.inf.mobimap.model.MapAddressInfo;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.MapCommon;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ImportEpoleAdvancedInfoFragment extends BaseElectricPoleFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AcrossStreetEPoleAdapter.OnRemoveAcrossStreetCallback, EpoleAdvancedInfoFragmentView, OnGetListBrandListener, OnGetListWardsListener {

    /**
     * Type keys for the code search. openSearchDialog passes them to the dialog, and both
     * getSearchTitle and onSelectedCodeColumnType switch on these exact strings, so renaming one
     * means changing every switch.
     */
    public static final String TYPE_POP = "Pop";
    public static final String TYPE_CABLE_CABINETS = "TuCap";
    public static final String TYPE_OBJECT = "TapDiem";
    public static final String TYPE_MANGXONG = "Mangxong";
    public static final String TYPE_TRUND = "TruNhapDai";
    @BindView(R.id.edtEPoleStreet)
    EditText mEdtEPoleStreet;
    @BindView(R.id.edtEPoleCoordinates)
    TextView mEdtEPoleCoordinates;
    @BindView(R.id.inputTextEPolePop)
    EditTextCleanText mInputTextEPolePop;
    @BindView(R.id.inputTextEPoleCableCabinets)
    EditTextCleanText mInputTextEPoleCableCabinets;
    @BindView(R.id.inputTextEPoleTruND)
    EditTextCleanText mInputTextEPoleTruND;
    @BindView(R.id.inputTextEPoleMangXong)
    EditTextCleanText mInputTextEPoleMangXong;
    @BindView(R.id.cbEPoleColHangCable)
    CheckBox mCbEPoleColHangCable;
    @BindView(R.id.cbEPoleTransformers)
    CheckBox mCbEPoleTransformers;
    @BindView(R.id.cbEPoleManon)
    CheckBox mCbEPoleManon;
    @BindView(R.id.cbEPoleUnderground)
    CheckBox mCbEPoleUnderground;
    @BindView(R.id.cbEPoleColAcrossStreet)
    CheckBox mCbEPoleColAcrossStreet;
    @BindView(R.id.rcEPoleColAcrossStreet)
    MaxHeightRecyclerView mRcEPoleColAcrossStreet;
    @BindView(R.id.txtEPoleAddColAcrossStreet)
    TextView mEPoleAddColAcrossStreet;
    @BindView(R.id.inputTextEPoleObject)
    EditTextCleanText mInputTextEPoleObject;
    @BindView(R.id.mSpEPoleRegions)
    Spinner mSpEPoleRegions;
    @BindView(R.id.mSpEPoleBranch)
    Spinner mSpEPoleBranch;
    @BindView(R.id.mSpEPoleDistrict)
    Spinner mSpEPoleDistrict;
    @BindView(R.id.mSpEPoleVillage)
    Spinner mSpEPoleVillage;
    /**
     * Upper bound on across-street poles. onAcrossStreetColClick stops opening map selection once
     * the adapter holds this many, and the same number is put into the limit message.
     */
    public static final int MAX_ACROSS_STREET = 10;
    /**
     * Codes already appended to the cable-cabinet, object and mang xong fields, used to reject
     * duplicates. They are filled only in onSelectedCodeColumnType and emptied by each field's
     * clean-text button.
     */
    private Set<String> cableCabinetsSelected = new HashSet<>();
    private Set<String> ePoleObjectSelected = new HashSet<>();
    private Set<String> ePoleMangXongSelected = new HashSet<>();
    /**
     * The same list instance is handed to the across-street adapter in initData, and
     * checkAcrossStreetEPoleExist reads this list directly rather than asking the adapter.
     */
    private ArrayList<String> listAcrossStreetEPole;
    private AcrossStreetEPoleAdapter acrossStreetEPoleAdapter;
    private EpoleAdvancedInfoPresenter mEpoleAdvancedInfoPresenter;
    /**
     * Null until the first getAddressStart, which is why every dismiss path checks it first.
     */
    private ProgressDialogSafe mProgressDialog;
    /**
     * Spinner adapters for the location cascade. A region pick loads branches and a district pick
     * loads wards; branch and ward picks only record their ids.
     */
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> mRegionAdapter;
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> mBranchAdapter;
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> mDistrictAdapter;
    private InfoElectricSpinnerAdapter<GeneralOptionModelV3> mWardAdapter;

    @BindView(R.id.main_content)
    NestedScrollView scrollView;
    @BindView(R.id.txtEPoleTitleRegion)
    TextView mTxtEPoleTitleRegion;
    @BindView(R.id.txtEPoleTitleBranch)
    TextView mTxtEPoleTitleBranch;
    @BindView(R.id.txtEPoleTitleDistrict)
    TextView mTxtEPoleTitleDistrict;
    @BindView(R.id.txtEPoleTitleWard)
    TextView mTxtEPoleTitleWard;

    @Override
    public int getLayoutResource() {
        // getLayoutResource supplies the layout that holds every @BindView id used in this class.
        return R.layout.fragment_import_epole_info_advanced;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before listener, so the checkbox states set from history in
        // notifySetHistoryDetail do not reach onCheckedChanged; showAddColAcrossStreet is called
        // there explicitly instead.
        initData();
        listener();
        // initView runs last, so its default for the hang-cable box applies only when initData
        // found no infoDetail.
        initView();
    }

    /**
     * khoi tao giao dien ban dau
     */
    private void initView() {
        mInputTextEPolePop.setHintText(UtilHelper.getStringRes(R.string.mgs_entry_pop_code));
        mInputTextEPolePop.setTextGravity(Gravity.CENTER);

        mInputTextEPoleCableCabinets.setHintText(UtilHelper.getStringRes(R.string.mgs_entry_cap_code));
        mInputTextEPoleCableCabinets.setTextGravity(Gravity.CENTER);

        mInputTextEPoleObject.setHintText(UtilHelper.getStringRes(R.string.mgs_entry_object_code));
        mInputTextEPoleObject.setTextGravity(Gravity.CENTER);

        mInputTextEPoleTruND.setHintText(UtilHelper.getStringRes(R.string.mgs_entry_trund_code));
        mInputTextEPoleTruND.setTextGravity(Gravity.CENTER);

        mInputTextEPoleMangXong.setHintText(UtilHelper.getStringRes(R.string.mgs_entry_mx_code));
        mInputTextEPoleMangXong.setTextGravity(Gravity.CENTER);

        // A new pole starts with hang-cable checked. An existing pole keeps the state read from
        // its history.
        if (infoDetail == null) {
            mCbEPoleColHangCable.setChecked(true);
        }

        // Each touch installs a fresh ScrollingMovementMethod so a long coordinate string can be
        // dragged sideways. Returning false lets the click listener below still receive the tap.
        mEdtEPoleCoordinates.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEdtEPoleCoordinates.setMovementMethod(new ScrollingMovementMethod());
                return false;
            }
        });

        // A tap copies the coordinate text to the clipboard and shows a confirmation message.
        mEdtEPoleCoordinates.setOnClickListener(v -> {
            DialogUtil.showMessage(activity, UtilHelper.getStringRes(R.string.msg_copy_location));
            UtilHelper.copiedText(getContext(), mEdtEPoleCoordinates.getText().toString());
        });

        // Single line with horizontal scrolling keeps the lat/lng pair on one row instead of
        // wrapping.
        mEdtEPoleCoordinates.setSingleLine();
        mEdtEPoleCoordinates.setHorizontalScrollBarEnabled(true);
        mEdtEPoleCoordinates.setHorizontallyScrolling(true);

        // Clearing a multi-code field also empties its duplicate set, so codes that were removed
        // from the text can be picked again.
        mInputTextEPoleCableCabinets.setOnCleanInputTextListener(new EditTextCleanText.OnCleanInputTextListener() {
            @Override
            public void onCleanText() {
                cableCabinetsSelected.clear();
            }
        });

        mInputTextEPoleObject.setOnCleanInputTextListener(new EditTextCleanText.OnCleanInputTextListener() {
            @Override
            public void onCleanText() {
                ePoleObjectSelected.clear();
            }
        });
        mInputTextEPoleMangXong.setOnCleanInputTextListener(new EditTextCleanText.OnCleanInputTextListener() {
            @Override
            public void onCleanText() {
                ePoleMangXongSelected.clear();
            }
        });
        // Outside the history tool, region and district are not user-editable. They are driven by
        // notifyRegionSelected and notifyDistrictSelected.
        if (!isHistoryTool()) {
            mSpEPoleRegions.setEnabled(false);
            mSpEPoleDistrict.setEnabled(false);
        }
    }

    /**
     * dang ky cac su kien click
     */
    private void listener() {
        // Only these five code fields route to onClick, which maps each view id to a search type.
        mInputTextEPolePop.setOnClickListener(this);
        mInputTextEPoleCableCabinets.setOnClickListener(this);
        mInputTextEPoleObject.setOnClickListener(this);
        mInputTextEPoleTruND.setOnClickListener(this);
        mInputTextEPoleMangXong.setOnClickListener(this);
        mInputTextEPolePop.setOnClickListener(this);

        // All five boxes share one listener, but onCheckedChanged acts only on the across-street
        // box.
        mCbEPoleColHangCable.setOnCheckedChangeListener(this);
        mCbEPoleTransformers.setOnCheckedChangeListener(this);
        mCbEPoleManon.setOnCheckedChangeListener(this);
        mCbEPoleUnderground.setOnCheckedChangeListener(this);
        mCbEPoleColAcrossStreet.setOnCheckedChangeListener(this);

    }

    /**
     * khoi tao du lieu
     */
    private void initData() {
        setImportanceTitle(mTxtEPoleTitleBranch);
        setImportanceTitle(mTxtEPoleTitleDistrict);
        setImportanceTitle(mTxtEPoleTitleRegion);
        setImportanceTitle(mTxtEPoleTitleWard);

        // The presenter receives this fragment as its view, so address results arrive in the
        // getAddress* methods here. Branch and ward lists arrive in the listener callbacks, since
        // this fragment is passed as the listener.
        mEpoleAdvancedInfoPresenter = new EpoleAdvancedInfoPresenter(this, getToken(), iStorageVersion);
        listAcrossStreetEPole = new ArrayList<>();
        acrossStreetEPoleAdapter = new AcrossStreetEPoleAdapter(getContext(), listAcrossStreetEPole);
        acrossStreetEPoleAdapter.setOnRemoveAcrossStreetCallback(this);
        mRcEPoleColAcrossStreet.setAdapter(acrossStreetEPoleAdapter);
        mRcEPoleColAcrossStreet.setLayoutManager(new LinearLayoutManager(getContext()));
        // Sync the across-street views and map with the box's initial state before any history
        // detail is applied.
        showAddColAcrossStreet(mCbEPoleColAcrossStreet.isChecked());

        mRegionAdapter = new InfoElectricSpinnerAdapter<>(activity, mSpEPoleRegions);
        mSpEPoleRegions.setAdapter(mRegionAdapter);
        // Items with a null or empty id are ignored, so no branch request or saved id results from
        // such an item.
        mRegionAdapter.setOnItemSelectedListener((position, model) -> {
            if (model != null && !TextUtils.isEmpty(model.getId())) {
                String regionId = model.getId();
                // load tu server
                mEpoleAdvancedInfoPresenter.getListBrandV3(regionId, this);
                // luu lai trong sharepreferent
                saveSelectedId(regionId, "ele_pole_region");
            }
        });

        mBranchAdapter = new InfoElectricSpinnerAdapter<>(activity, mSpEPoleBranch);
        mSpEPoleBranch.setAdapter(mBranchAdapter);
        // A branch pick loads nothing further; it only records the id that onGetListBrandSuccess
        // reads back for a new pole.
        mBranchAdapter.setOnItemSelectedListener((position, model) -> {
            if (model != null && !TextUtils.isEmpty(model.getId())) {
                saveSelectedId(model.getId(), "ele_pole_branch");
            }
        });


        mDistrictAdapter = new InfoElectricSpinnerAdapter<>(activity, mSpEPoleDistrict);
        mSpEPoleDistrict.setAdapter(mDistrictAdapter);
        // A district pick saves its id and then requests wards; the reply lands in
        // onGetListWardsSuccess or onGetListWardsError.
        mDistrictAdapter.setOnItemSelectedListener((position, model) -> {
            if (model != null && !TextUtils.isEmpty(model.getId())) {
                String distId = model.getId();
                saveSelectedId(distId, "ele_pole_district");
                // load tu server
                mEpoleAdvancedInfoPresenter.getListWardV3(distId, this);
            }
        });

        mWardAdapter = new InfoElectricSpinnerAdapter<>(activity, mSpEPoleVillage);
        mSpEPoleVillage.setAdapter(mWardAdapter);
        // The ward check tests the adapter item at the position and does not test the id for
        // emptiness, unlike the other three spinners.
        mWardAdapter.setOnItemSelectedListener((position, model) -> {
            if (mWardAdapter.getItem(position) != null) {
                saveSelectedId(model.getId(), "ele_pole_ward");
            }
        });

        // An existing pole fills the whole form here, before listeners are attached.
        if (infoDetail != null) {
            notifySetHistoryDetail(infoDetail);
        }
    }

    /**
     * lay dia chi thanh cong
     * hien thi ten duong
     */
    @Override
    public void getAddressSuccess(MapAddressInfo address) {
        // Shows only the street part of the resolved address.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        mEdtEPoleStreet.setText(address.getStreet());
    }

    /**
     * lay dia chi that bai
     * hien thi thong bao
     */
    @Override
    public void getAddressFailed() {
        // Offers a retry. OK re-requests the address for getLocationSelected(), which restarts the
        // getAddressStart/Complete cycle, while Cancel leaves the street as it was.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        // show dialog
        Common.showDialogTwoButton(getActivity(), UtilHelper.getStringRes(R.string.msg_can_not_get_address),
                UtilHelper.getStringRes(R.string.lbl_cancel_vn),
                (di, i) -> {
                    di.dismiss();
                },
                UtilHelper.getStringRes(R.string.lbl_ok_1),
                (di, i) -> {
                    mEpoleAdvancedInfoPresenter.getAddress(getLocationSelected());
                    di.dismiss();
                });
    }

    /**
     * lay dia chi hoan thanh
     * dong thong bao
     */
    @Override
    public void getAddressComplete() {
        // Closes the progress dialog whatever the outcome was.
        Log.d("EPOLE_DEV", "dismiss get adrress dialog");
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    /**
     * bat dau get dia chi
     */
    @Override
    public void getAddressStart() {
        // A new dialog is built on every start, and the field then points to it. It is cancelable,
        // so the user can close it before the address arrives.
        mProgressDialog = new ProgressDialogSafe(getActivity());
        mProgressDialog.setCancelable(true);
        mProgressDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_get_address));
        mProgressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_get_address));
        mProgressDialog.show();
    }

    /**
     * xu kien button co id la view
     *  View : view dc click
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Stays empty if the clicked id is none of the five. The dialog then gets an empty type,
        // and getSearchTitle formats an empty label.
        String idType = "";
        switch (v.getId()) {
            case R.id.inputTextEPolePop:
                idType = TYPE_POP;
                break;
            case R.id.inputTextEPoleCableCabinets:
                idType = TYPE_CABLE_CABINETS;
                break;
            case R.id.inputTextEPoleObject:
                idType = TYPE_OBJECT;
                break;
            case R.id.inputTextEPoleTruND:
                idType = TYPE_TRUND;
                break;
            case R.id.inputTextEPoleMangXong:
                idType = TYPE_MANGXONG;
                break;
        }
        openSearchDialog(idType);
    }

    /**
     * mo dialog epole
     * String type : kieu epole
     * @param type
     */
    private void openSearchDialog(String type) {
        FragmentManager fm = getChildFragmentManager();
        // The search is opened with the currently selected region's id taken from regionSelected.
        // onSelectedCodeColumnType switches on the same type string.
        EpoleSearchCodeColumnTypeFragment fragment = EpoleSearchCodeColumnTypeFragment.newInstance(type,
                getSearchTitle(type), regionSelected.id);
        fragment.show(fm, "EpoleSearchCodeColumnTypeFragment");
    }

    /**
     * thong bao cot bang duong add epole
     * String name : ten epole
     * @param name
     */
    @Override
    public void notifyAddAcrossStreetEPoleName(String name) {
        // Names already in the list are ignored, so the same pole cannot be added twice. Only a
        // new name adds a row and calls openMenuImportData.
        if (!checkAcrossStreetEPoleExist(name)) {
            acrossStreetEPoleAdapter.addNewAcrossStreetEPole(name);
            openMenuImportData();
        }
    }

    /**
     * Remove cot bang duong
     * String name : ten epole
     * @param name
     */
    @Override
    public void notifyRemoveAcrossStreetEPoleName(String name) {
        // Removal is by name, so it matches the name-based duplicate check.
        acrossStreetEPoleAdapter.removeAAcrossStreetEPole(name);
    }

    /**
     * lay tieu de kieu epole
     * String type : kiue epole
     * @param type
     * @return
     */
    private String getSearchTitle(String type) {
        // Display label for the dialog title. An unknown type leaves the label empty, and it is
        // still passed into lbl_search_code_type.
        String lbl = "";
        switch (type) {
            case TYPE_POP:
                lbl = "Pop";
                break;
            case TYPE_CABLE_CABINETS:
                lbl = "Tủ cáp";
                break;
            case TYPE_OBJECT:
                lbl = "Tập điểm";
                break;
            case TYPE_MANGXONG:
                lbl = "Mang Xong";
                break;
            case TYPE_TRUND:
                lbl = "Trụ nhập đài";
                break;
        }
        return UtilHelper.getStringRes(R.string.lbl_search_code_type, lbl);
    }

    /**
     * check ket qua trua ve button bam
     * CompoundButton buttonView :
     * boolean isChecked
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The other four checkboxes are only read when the models are built.
        switch (buttonView.getId()) {
            case R.id.cbEPoleColAcrossStreet:
                showAddColAcrossStreet(isChecked);
                break;
        }
    }

    /**
     * xu ly khi bam them cot bang duong
     */
    @OnClick(R.id.txtEPoleAddColAcrossStreet)
    public void onAcrossStreetColClick() {
        // kiem tra size epole
        if (acrossStreetEPoleAdapter.getItemCount() < MAX_ACROSS_STREET) {
            // Map selection starts only when the map fragment exists. The popup is closed and the
            // menu-close callback fired first, so the map is visible before it enters
            // ACROSS_STREET_E_POLE select mode. In the history tool the map's click type is also
            // switched to CHANGE_E_POLE_STATE.
            ImportEPoleMapFragment map = getMap();
            if (map != null) {
                closePopupMenu();
                // open map
                if (isHistoryTool()) {
                    map.setEPoleTypeClick(ImportEPoleMapFragment.CHANGE_E_POLE_STATE);
                }
                if (getMeuStateCallback() != null)
                    getMeuStateCallback().onMenuClose(true);
                map.setStateSelectEPole(ImportEPoleMapFragment.ACROSS_STREET_E_POLE);
            }
        } else {
            // At the limit, a dialog shows the maximum count and the map is not touched.
            Common.showDialog(getContext(), UtilHelper.getStringRes(R.string.mgs_across_street_max, MAX_ACROSS_STREET));
        }
    }

    private boolean checkAcrossStreetEPoleExist(String poleName) {
        // An exact, case-sensitive match on the pole name.
        if (listAcrossStreetEPole.contains(poleName)) {
            return true;
        } else return false;
    }

    /**
     * Remove cot bang duong
     * Epole dc chon kiem tra cot bang duong
     * @param namePole
     */
    @Override
    public void onRemoveAcrossStreetCallback(String namePole) {
        // Removing a row in the adapter also removes that pole's across-street marker from the
        // map, when a map is present.
        ImportEPoleMapFragment map = getMap();
        if (map != null) {
            map.removeAEPoleAcrossStreet(namePole);
        }
    }


    /**
     * dc dieu kien get kieu Epole
     * T extends SimpleItemModel model :
     * @param model
     * @param type
     * @param <T>
     */
    @Override
    public <T extends SimpleItemModel> void onSelectedCodeColumnType(T model, String type) {
        // Pop and tru nhap dai hold one code, and a new pick replaces the text. Cable cabinets and
        // objects append with duplicate rejection, and mang xong appends with special handling of
        // N/A.
        switch (type) {
            case TYPE_POP:
                mInputTextEPolePop.setText(model.getTitle());
                break;
            case TYPE_CABLE_CABINETS:
                // kiem tra bien dem
                mInputTextEPoleCableCabinets.setText(addMutilSelectedString(cableCabinetsSelected,
                        mInputTextEPoleCableCabinets.getText(), model.getTitle()));
                break;
            case TYPE_OBJECT:
                mInputTextEPoleObject.setText(addMutilSelectedString(ePoleObjectSelected,
                        mInputTextEPoleObject.getText(), model.getTitle()));
                break;
            case TYPE_MANGXONG:
                mInputTextEPoleMangXong.setText(addMutilSelectedStringNA(ePoleMangXongSelected,
                        mInputTextEPoleMangXong.getText(), model.getTitle()));
                break;
            case TYPE_TRUND:
                mInputTextEPoleTruND.setText(model.getTitle());
                break;
        }
    }

    /**
     * kiem tra cac gia tri dc chon trong add Epole
     * Set<String> mSet :
     * String oldText :
     * String newCode :
     * @param mSet
     * @param oldText
     * @param newCode
     * @return
     */
    private String addMutilSelectedString(Set<String> mSet, String oldText, String newCode) {
        // Duplicate detection compares set size before and after add. For example, with set {"T1"}
        // and text "T1", picking "T2" grows the size from 1 to 2 and returns "T1,T2". Picking "T1"
        // again leaves the size at 1, shows the exists toast and returns "T1" unchanged. With
        // empty text, "T2" is returned alone.
        int size = mSet.size();
        mSet.add(newCode);
        // kiem tra phan tu co ton tai trong set hay khong
        if (mSet.size() > size) {
            if (oldText.isEmpty()) {
                oldText = newCode;
            } else {
                oldText += "," + newCode;
            }
        } else {
            Toast.makeText(activity, UtilHelper.getStringRes(R.string.mgs_code_exis), Toast.LENGTH_SHORT).show();
        }
        return oldText;
    }


    private String addMutilSelectedStringNA(Set<String> mSet, String oldText, String newCode) {
        // The N/A test ignores case, but the count below matches "N/A" case-sensitively inside
        // each set entry.
        boolean isInfo = newCode.equalsIgnoreCase("N/A");
        int size = mSet.size();

        // With set {"N/A0","N/A1"}, picking "N/A" gives count 2, so "N/A2" is stored and the text
        // gains another ",N/A". Repeated N/A entries therefore never count as duplicates, while
        // other codes are deduplicated as in addMutilSelectedString.
        int count = 0;
        for(String item: mSet) {
            if(item.contains("N/A")) {
                ++count;
            }
        }

        // "N/A" codes get a counter suffix so each one is kept in the set
        String setCode = newCode;
        if(isInfo) {
            // The suffix is how many set entries already contain "N/A". For example, with set
            // {"A1", "N/A0"} and text "A1,N/A", picking "n/a" gives count 1 and setCode "n/a1",
            // while the text becomes "A1,N/A,n/a".
            setCode = String.format("%s%s", newCode, count);
        }
        // The set holds the suffixed key, but the visible text always receives the plain newCode.
        mSet.add(setCode);
        // check element is exited in set
        if (mSet.size() > size) {
            if (oldText.isEmpty()) {
                oldText = newCode;
            } else {
                oldText += "," + newCode;
            }
        } else {
            Toast.makeText(activity, UtilHelper.getStringRes(R.string.mgs_code_exis), Toast.LENGTH_SHORT).show();
        }
        return oldText;
    }

    /**
     * hien mui ten add cot bang duong
     * boolean isChecked : boolean mui ten dc click
     * @param isChecked
     */
    private void showAddColAcrossStreet(boolean isChecked) {
        // Checking the box shows the add link and list and gives the adapter's current list to the
        // map. Unchecking hides them and clears all across-street poles from the map, but leaves
        // the adapter's list intact.
        mEPoleAddColAcrossStreet.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mRcEPoleColAcrossStreet.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (getMap() != null) {
            if (!isChecked) {
                getMap().removeAllAcrossStreetEPole();
            } else {
                getMap().setListAcrossStreetEPole(acrossStreetEPoleAdapter.getListACrossStreetEPole());
            }
        }
    }


    /**
     * Returns the id only for InfoModel instances. Any other object, including null, yields an
     * empty string.
     */
    private String checkAndGetIdAvailable(Object obj) {
        if (obj instanceof InfoModel)
            return ((InfoModel) obj).id;
        else return "";
    }

    /**
     * thong bao them trang thai nhap Epole
     * @param model
     */
    @Override
    public void notifyPageSetInsertData(ElectricPoleImportV3Model model) {
        // info
        model.street = mEdtEPoleStreet.getText().toString();
        // Coordinates are sent as the displayed text, formatted by Common.convertLatlngToString or
        // copied from history.
        model.latlng = mEdtEPoleCoordinates.getText().toString();
        // các trường thông tin nhập vào
        model.pop = mInputTextEPolePop.getText();
        model.tapDiem = mInputTextEPoleObject.getText();
        model.tuCap = mInputTextEPoleCableCabinets.getText();
        model.truNhapDai = mInputTextEPoleTruND.getText();
        // Checkbox states are encoded as "1" or "0", which is the same form getStatusFromString
        // reads back.
        model.cotTreoCap = mCbEPoleColHangCable.isChecked() ? "1" : "0";
        model.mayBienApp = mCbEPoleTransformers.isChecked() ? "1" : "0";
        model.ongNgoi = mCbEPoleUnderground.isChecked() ? "1" : "0";
        model.truBangDuong = mCbEPoleColAcrossStreet.isChecked() ? "1" : "0";

        // mangxong
        model.mangXongName = mInputTextEPoleMangXong.getText();
        model.mangXongName = mInputTextEPoleMangXong.getText();
        // The mang xong flag is "1" exactly when its name text is non-empty.
        model.mangXong = model.mangXongName.equals("") ? "0" : "1";

        // The comma-joined list is written only while the box is checked. Otherwise
        // truBangDuongList keeps whatever value the model already had.
        if (mCbEPoleColAcrossStreet.isChecked()) {
            model.truBangDuongList = StringUtil.convertArrayToString(",", acrossStreetEPoleAdapter.getListACrossStreetEPole());
        }
        SimpleItemModel regionItem = mRegionAdapter.getItemSelected();
        SimpleItemModel districtItem = mDistrictAdapter.getItemSelected();
        SimpleItemModel branchItem = mBranchAdapter.getItemSelected();
        SimpleItemModel wardItem = mWardAdapter.getItemSelected();

        // Location is copied only when all four spinners have a selection. If any is missing, none
        // of the location fields are set. This insert path also copies the branch title.
        if (regionItem != null && districtItem != null && branchItem != null && wardItem != null) {
            model.regionId = regionItem.id;
            model.branchID = branchItem.id;
            model.branch = branchItem.title;
            model.district = districtItem.title;
            model.districtId = districtItem.id;
            model.ward = wardItem.title;
            model.wardId = wardItem.id;
        }
    }

    /**
     * thong bao them trang thai update epole
     * @param model
     */
    @Override
    public void notifyPageSetUpdateData(ElectricPoleUpdateV3Model model) {
        // Requires infoDetail, so this path applies only to an existing pole loaded through
        // notifySetHistoryDetail.
        model.objectID = infoDetail.getId();
        model.street = mEdtEPoleStreet.getText().toString();
        model.latlng = mEdtEPoleCoordinates.getText().toString();
        // cac truong nhap
        model.pop = mInputTextEPolePop.getText();
        model.tapDiem = mInputTextEPoleObject.getText();
        model.tuCap = mInputTextEPoleCableCabinets.getText();
        model.truNhapDai = mInputTextEPoleTruND.getText();
        model.cotTreoCap = mCbEPoleColHangCable.isChecked() ? "1" : "0";
        model.mayBienApp = mCbEPoleTransformers.isChecked() ? "1" : "0";
        model.ongNgoi = mCbEPoleUnderground.isChecked() ? "1" : "0";
        model.truBangDuong = mCbEPoleColAcrossStreet.isChecked() ? "1" : "0";
        // mangxong
        model.mangXongName = mInputTextEPoleMangXong.getText();
        // Same rule as the insert path: a non-empty mang xong name means "1".
        model.mangXong = model.mangXongName.equals("") ? "0" : "1";

        if (mCbEPoleColAcrossStreet.isChecked()) {
            model.truBangDuongList = StringUtil.convertArrayToString(",", acrossStreetEPoleAdapter.getListACrossStreetEPole());
        }
        // As with insert, all four selections must be present or no location field is written.
        // Here the branch title is not copied.
        SimpleItemModel regionItem = mRegionAdapter.getItemSelected();
        SimpleItemModel districtItem = mDistrictAdapter.getItemSelected();
        SimpleItemModel branchItem = mBranchAdapter.getItemSelected();
        SimpleItemModel wardItem = mWardAdapter.getItemSelected();

        if (regionItem != null && districtItem != null && branchItem != null && wardItem != null) {

            model.regionId = regionItem.id;
            model.branchID = branchItem.id;
            model.district = districtItem.title;
            model.districtId = districtItem.id;
            model.ward = wardItem.title;
            model.wardId = wardItem.id;
        }

    }

    /**
     * hien thi du lieu chi tiet epole
     * @param detail
     */
    @Override
    public void notifySetHistoryDetail(ElectricPoleDetailV3Model detail) {
        super.setDetailDataHistory(detail);
        // Any exception stops the fill at that step and is only logged. Fields after the failing
        // call keep their previous values.
        try {
            // When the location is being updated, the stored street is not shown. Instead the
            // address for the stored coordinates is fetched, and getAddressSuccess later sets the
            // street.
            if (isUpdateLocation()) {
                mEpoleAdvancedInfoPresenter.getAddress(MapCommon.ConvertStrToLatLng(infoDetail.getLatLng()));
            } else {
                mEdtEPoleStreet.setText(infoDetail.getStreet());
            }
            mEdtEPoleCoordinates.setText(infoDetail.getLatLng());

            mInputTextEPolePop.setText(infoDetail.getPop());
            mInputTextEPoleObject.setText(infoDetail.getTapDiem());
            mInputTextEPoleCableCabinets.setText(infoDetail.getTuCap());
            mInputTextEPoleTruND.setText(infoDetail.getTruNhapDai());
            // mangxong
            mInputTextEPoleMangXong.setText(infoDetail.mangXongName);

            // check box
            mCbEPoleColHangCable.setChecked(getStatusFromString(infoDetail.getCotTreoCap()));
            mCbEPoleTransformers.setChecked(getStatusFromString(infoDetail.getMayBienApp()));
            // The manon box is driven by the mang xong flag of the detail.
            mCbEPoleManon.setChecked(getStatusFromString(infoDetail.getMangXong()));
            mCbEPoleUnderground.setChecked(getStatusFromString(infoDetail.getOngNgoi()));
            mCbEPoleColAcrossStreet.setChecked(getStatusFromString(infoDetail.getTruBangDuong()));

            // add acrossstreet colomun
            List<String> list = StringUtil.convertStringToArray(",", infoDetail.getTruBangDuongList());
            acrossStreetEPoleAdapter.clean();
            acrossStreetEPoleAdapter.addListAcrossStreetEPole(list);
            showAddColAcrossStreet(mCbEPoleColAcrossStreet.isChecked());

            // select column - spinner
            mRegionAdapter.selectedById(infoDetail.regionId);
            mBranchAdapter.selectedById(infoDetail.getBranchID());
            mDistrictAdapter.selectedById(infoDetail.districtId);
            mWardAdapter.selectedById(infoDetail.wardId);
        } catch (Exception e) {
            LogUtil.printError(e);
        }
    }

    private boolean getStatusFromString(String status) {
        // Only "1", compared ignoring case, is true. Null, empty, "0" or any other text gives
        // false.
        return !TextUtils.isEmpty(status) && status.equalsIgnoreCase("1");
    }

    /**
     * cap nhap vi tri trang thai epole
     * @param location
     */
    @Override
    public void notifyUpdateLocationSelected(LatLng location) {
        // A null location is ignored. The view and presenter checks cover calls that arrive before
        // binding or before initData has created the presenter.
        if (location == null) return;
        if (mEdtEPoleCoordinates != null) {
            mEdtEPoleCoordinates.setText(Common.convertLatlngToString(location));
            if (mEpoleAdvancedInfoPresenter != null) {
                mEpoleAdvancedInfoPresenter.getAddress(location);
            }
        }
    }

    /**
     * load dc list branch
     * @param list
     */
    @Override
    public void onGetListBrandSuccess(List<GeneralOptionModelV3> list) {
        // After the list is filled, an existing pole selects its own branch id. A new pole selects
        // the id saved under "ele_pole_branch".
        if (mBranchAdapter != null) {
            mBranchAdapter.notifyDataChangedGenericType(list);
            String prefer = UtilHelper.getSharePrefString("ele_pole_branch");
            mBranchAdapter.selectedById(infoDetail != null ? infoDetail.getBranchID() : prefer);
        }
    }

    /**
     * load k dc list branch
     * @param mgs
     */
    @Override
    public void onGetListBrandError(String mgs) {
        // The adapter shows a not-available state whose retry reloads branches for
        // regionSelected's id rather than the spinner's current item. The error text is also shown
        // to the user.
        mBranchAdapter.notifyDataNotAvailable();
        mBranchAdapter.setOnTryAgainGetDataListener(() ->
                mEpoleAdvancedInfoPresenter.getListBrandV3(regionSelected.getId(), this));
        showMessage(mgs);
    }

    /**
     * load dc list wards
     * @param list
     */
    @Override
    public void onGetListWardsSuccess(List<GeneralOptionModelV3> list) {
        // Same restore rule as branches: infoDetail's ward for an existing pole, otherwise the id
        // saved under "ele_pole_ward".
        if (mWardAdapter != null) {
            mWardAdapter.notifyDataChangedGenericType(list);
            if (infoDetail != null) {
                mWardAdapter.selectedById(infoDetail.wardId);
            } else {
                // load tu sharepreferent
                String preferId = UtilHelper.getSharePrefString("ele_pole_ward");
                mWardAdapter.selectedById(preferId);
            }

        }
    }

    /**
     * load k dc list wards
     * @param mgs
     */
    @Override
    public void onGetListWardsError(String mgs) {
        // The retry reloads wards for districtSelected's id. No message is shown on this error.
        mWardAdapter.notifyDataNotAvailable();
        mWardAdapter.setOnTryAgainGetDataListener(() ->
                mEpoleAdvancedInfoPresenter.getListWardV3(districtSelected.getId(), this));
    }

    /**
     * xu ly su kien district
     * @param model
     */
    @Override
    public void notifyDistrictSelected(SimpleItemModel model) {
        // The district list comes from the activity. infoDetail's district wins over the notified
        // model, so a shown pole keeps its own district.
        super.notifyDistrictSelected(model);
        mDistrictAdapter.notifyDataChanged(activity.getListDistrictOption());
        if (infoDetail != null) {
            mDistrictAdapter.selectedById(infoDetail.districtId);
        } else
            mDistrictAdapter.selectedById(model.id);
    }

    @Override
    public void notifyRegionSelected(SimpleItemModel model) {
        // Same as for district: the region list comes from the activity, and infoDetail's region
        // id takes precedence over the notified one.
        super.notifyRegionSelected(model);
        mRegionAdapter.notifyDataChanged(activity.getListRegionOption());
        if (infoDetail != null) {
            mRegionAdapter.selectedById(infoDetail.regionId);
        } else
            mRegionAdapter.selectedById(model.id);
    }

}
