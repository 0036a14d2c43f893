/*
 * Drives the general-information page of the electric pole form, with two text fields, a note and
 * eight spinners whose options come from the server. On first view creation, initData binds one
 * adapter per spinner and starts eight presenter requests. Each request answers through its own
 * success or failure callback: success fills the adapter and, when the inherited infoDetail is
 * set, selects the matching id; failure shows the message, marks the adapter unavailable and
 * installs a retry that repeats the same request. When the host asks, the notifyPageSet methods
 * copy the typed text and the selected ids into an import or update model. Tapping the front-pole
 * field puts the map into a front-pole picking state, and the map answers through
 * notifyUpdateFrontEPoleName or notifyRemoveFrontEPoleName.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.child;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.map.ImportEPoleMapFragment;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV2Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.model.InfoModel;
import v2.rad.inf.mobimap.import_epole.presenter.EpoleGeneralInfoPresenter;
import v2.rad.inf.mobimap.import_epole.view.adapter.InfoElectricSpinnerAdapter;
import v2.rad.inf.mobimap.import_epole.view.callback.EpoleGeneralInfoFragmentView;
import v2.rad.inf.mobimap.import_epole.view.fragment.BaseElectricPoleFragment;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.LogUtil;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Trang nhập thông tin chung
 */

public class ImportEpoleGeneralInfoFragment extends BaseElectricPoleFragment implements EpoleGeneralInfoFragmentView {


    /**
     * Front-pole code: filled from the map by notifyUpdateFrontEPoleName, and a tap on it starts
     * the picking flow in onFrontColClick. Its text is saved as aheadCode.
     */
    @BindView(R.id.edt_id_col_front)
    EditText mEdtIdColHeader;
    @BindView(R.id.edtEPoleColumnName)
    EditText mEdtEPoleColumnName;
    @BindView(R.id.edtEPoleNote)
    EditText mEdtEPoleNote;
    @BindView(R.id.spinner_function_col)
    Spinner mSpFunctionCol;
    @BindView(R.id.spinner_height_col)
    Spinner mSpHeightCol;
    @BindView(R.id.spinner_management_unit)
    Spinner mSpManagementUnit;
    @BindView(R.id.spinner_material_col)
    Spinner mSpMaterialCol;
    @BindView(R.id.spinner_shape_col)
    Spinner mSpShapeCol;
    @BindView(R.id.spinner_status_col)
    Spinner mSpStatusCol;
    @BindView(R.id.spinner_type_col)
    Spinner mSpTypeCol;
    @BindView(R.id.spinner_voltage)
    Spinner mSpVoltage;

    @BindView(R.id.txtEPoleTitleColFront)
    TextView mTxtEPoleTitleColFront;
    @BindView(R.id.txtEPoleTitleColName)
    TextView mTxtEPoleTitleColName;
    @BindView(R.id.txtEPoleTitleFunctionCol)
    TextView mTxtEPoleTitleFunctionCol;
    @BindView(R.id.txtEPoleTitleHeightCol)
    TextView mTxtEPoleTitleHeightCol;
    @BindView(R.id.txtEPoleTitleManagementUnit)
    TextView mTxtEPoleTitleManagementUnit;
    @BindView(R.id.txtEPoleTitleMaterialCol)
    TextView mTxtEPoleTitleMaterialCol;
    @BindView(R.id.txtEPoleTitleShapeCol)
    TextView mTxtEPoleTitleShapeCol;
    @BindView(R.id.txtEPoleTitleStatusCol)
    TextView mTxtEPoleTitleStatusCol;
    @BindView(R.id.txtEPoleTitleTypeCol)
    TextView mTxtEPoleTitleTypeCol;
    @BindView(R.id.txtEPoleTitleVoltage)
    TextView mTxtEPoleTitleVoltage;

    /**
     * Created once in initData, and the null check there keys on it, so adapters and requests are
     * set up only the first time this fragment instance builds its view.
     */
    private EpoleGeneralInfoPresenter mElectricPoleInfoPresenter;
    //region adapter list
    private InfoElectricSpinnerAdapter<InfoModel> mFunctionColAdapter, mHeightColAdapter, mManagementUnitAdapter, mMaterialColAdapter,
            mShapeColAdapter, mStatusColAdapter, mTypeColAdapter, mVoltageAdapter;
    /**
     * Built lazily by showLoading and reused for every later request.
     */
    private ProgressDialog progress;
    private List<InfoModel> mHeadElectricPoleColList;
    /**
     * Set by handelMap after initData; while it is null, onFrontColClick does nothing.
     */
    ImportEPoleMapFragment map;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_import_epole_info_general;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initData();
        listener();
        handelMap();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            Common.hideSoftKeyboard(getActivity());
        }
    }

    private void listener() {

    }

    private void initData() {
        // Every character typed into the pole name is turned to upper case as it is entered.
        mEdtEPoleColumnName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Nine titles are marked as required, covering the name and all eight spinners; the
        // front-pole code and the note are not marked.
        setImportanceTitle(mTxtEPoleTitleColName);
        setImportanceTitle(mTxtEPoleTitleManagementUnit);
        setImportanceTitle(mTxtEPoleTitleFunctionCol);
        setImportanceTitle(mTxtEPoleTitleStatusCol);
        setImportanceTitle(mTxtEPoleTitleVoltage);

        setImportanceTitle(mTxtEPoleTitleTypeCol);
        setImportanceTitle(mTxtEPoleTitleMaterialCol);
        setImportanceTitle(mTxtEPoleTitleShapeCol);
        setImportanceTitle(mTxtEPoleTitleHeightCol);

        if (mElectricPoleInfoPresenter == null) {
            mElectricPoleInfoPresenter = new EpoleGeneralInfoPresenter(getToken());
            mElectricPoleInfoPresenter.setGetElectricPoleInfoView(this);
            // With no context, the adapters stay null, but the eight requests below are still
            // sent; their success callbacks then find a null adapter and do nothing.
            if (getContext() != null) {
                mFunctionColAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpFunctionCol);
                mHeightColAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpHeightCol);
                mManagementUnitAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpManagementUnit);
                mMaterialColAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpMaterialCol);
                mShapeColAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpShapeCol);
                mStatusColAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpStatusCol);
                mTypeColAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpTypeCol);
                mVoltageAdapter = new InfoElectricSpinnerAdapter<>(getContext(), mSpVoltage);
                mHeadElectricPoleColList = new ArrayList<>();
                mSpFunctionCol.setAdapter(mFunctionColAdapter);
                mSpHeightCol.setAdapter(mHeightColAdapter);
                mSpManagementUnit.setAdapter(mManagementUnitAdapter);
                mSpMaterialCol.setAdapter(mMaterialColAdapter);
                mSpShapeCol.setAdapter(mShapeColAdapter);
                mSpStatusCol.setAdapter(mStatusColAdapter);
                mSpTypeCol.setAdapter(mTypeColAdapter);
                mSpVoltage.setAdapter(mVoltageAdapter);
            }
            // thực hiện tải thông tin
            mElectricPoleInfoPresenter.getFunctionCol();
            // The eight requests are independent, and each reports to its own pair of callbacks,
            // so they may finish in any order.
            mElectricPoleInfoPresenter.getHeightCol();
            mElectricPoleInfoPresenter.getManagementUnit();
            mElectricPoleInfoPresenter.getMaterialCol();
            mElectricPoleInfoPresenter.getShapeCol();
            mElectricPoleInfoPresenter.getStatusCol();
            mElectricPoleInfoPresenter.getTypeCol();
            mElectricPoleInfoPresenter.getVoltage();
        }
        // Fills the form at once when a detail was set before the view existed. Spinner lists may
        // still be loading at this point, which is why each success callback selects the detail's
        // id again once its data arrive.
        if (infoDetail != null) {
            notifySetHistoryDetail(infoDetail);
        }
    }

    /**
     * xử lý bản đồ
     */
    private void handelMap() {
        map = getMap();
    }

//region các chỗ chung
    private String checkAndGetIdAvailable(Object object) {
        // Gives the id of a selected InfoModel, else "". For example, a selected item with id "7"
        // gives "7", while an empty spinner (null selection) or an item of another type gives "".
        if (object != null && object instanceof InfoModel)
            return ((InfoModel) object).id;
        return "";
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled, so the user cannot dismiss it while data load. The
        // isShowing check stops a second show when several of the eight requests report loading.
        if (progress == null) {
            progress = new ProgressDialog(getActivity());
            progress.setMessage(UtilHelper.getStringRes(R.string.msg_waiting_get_data));
            progress.setCancelable(false);
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    @Override
    public void hideLoading() {
        // Safe to call before showLoading ever ran, because of the null check.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onLostSession(String msg) {
        // Skipped when the fragment is no longer attached, since the dialog needs an activity.
        if (getActivity() != null)
            Common.showDialogReLogin(getActivity(), msg);
    }
//endregion

    //region các cột spinner từ server trả về
    @Override
    public void getFunctionColSuccess(List<InfoModel> data) {
        // Replaces the function list, then selects the position that findItemEqual returns for the
        // detail's function id, passing true to animate the change.
        if (mFunctionColAdapter != null) {
            mFunctionColAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpFunctionCol.setSelection(mFunctionColAdapter.findItemEqual(infoDetail.getFunctionID()), true);
            }
        }
    }

    @Override
    public void getFunctionColFailed(String msg) {
        // Retry path: the listener calls the presenter again, which ends in this method or in
        // getFunctionColSuccess.
        showMessage(msg);
        mFunctionColAdapter.notifyDataNotAvailable();
        // The spinner stays clickable after a failed load, so the retry entry can be reached.
        mSpFunctionCol.setClickable(true);
        mFunctionColAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getFunctionCol());
    }

    @Override
    public void getManagementUnitSuccess(List<InfoModel> data) {
        // Same pattern as the function list, keyed on the detail's owner id.
        if (mManagementUnitAdapter != null) {
            mManagementUnitAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpManagementUnit.setSelection(mManagementUnitAdapter.findItemEqual(infoDetail.getOwnerID()), true);
            }
        }
    }

    @Override
    public void getManagementUnitFailed(String msg) {
        // The retry listener repeats getManagementUnit, so a later success refills this spinner.
        showMessage(msg);
        mManagementUnitAdapter.notifyDataNotAvailable();
        mManagementUnitAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getManagementUnit());
    }

    @Override
    public void getStatusColSuccess(List<InfoModel> data) {
        // Selects the detail's status id once the status list has loaded.
        if (mStatusColAdapter != null) {
            mStatusColAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpStatusCol.setSelection(mStatusColAdapter.findItemEqual(infoDetail.getStatusID()), true);
            }
        }
    }

    @Override
    public void getStatusColFailed(String msg) {
        // Marks the list unavailable first, so the spinner shows the unavailable state while the
        // message is displayed.
        mStatusColAdapter.notifyDataNotAvailable();
        showMessage(msg);
        mStatusColAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getStatusCol());
    }

    @Override
    public void getVoltageSuccess(List<InfoModel> data) {
        // Selects the detail's voltage id once the voltage list has loaded.
        if (mVoltageAdapter != null) {
            mVoltageAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpVoltage.setSelection(mVoltageAdapter.findItemEqual(infoDetail.getVoltageID()), true);
            }
        }
    }

    @Override
    public void getVoltageFailed(String msg) {
        mVoltageAdapter.notifyDataNotAvailable();
        showMessage(msg);
        mVoltageAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getVoltage());
    }

    @Override
    public void getTypeColSuccess(List<InfoModel> data) {
        // Selects the detail's type id once the type list has loaded.
        if (mTypeColAdapter != null) {
            mTypeColAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpTypeCol.setSelection(mTypeColAdapter.findItemEqual(infoDetail.getTypeID()), true);
            }
        }
    }

    @Override
    public void getTypeColFailed(String msg) {
        mTypeColAdapter.notifyDataNotAvailable();
        showMessage(msg);
        mTypeColAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getTypeCol());
    }

    @Override
    public void getMaterialColSuccess(List<InfoModel> data) {
        // Selects the detail's material id once the material list has loaded.
        if (mMaterialColAdapter != null) {
            mMaterialColAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpMaterialCol.setSelection(mMaterialColAdapter.findItemEqual(infoDetail.getMaterialID()), true);
            }
        }
    }

    @Override
    public void getMaterialColFailed(String msg) {
        mMaterialColAdapter.notifyDataNotAvailable();
        showMessage(msg);
        mMaterialColAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getMaterialCol());
    }

    @Override
    public void getShapeColSuccess(List<InfoModel> data) {
        // Selects the detail's shape id once the shape list has loaded.
        if (mShapeColAdapter != null) {
            mShapeColAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpShapeCol.setSelection(mShapeColAdapter.findItemEqual(infoDetail.getShapeID()), true);
            }
        }
    }

    @Override
    public void getShapeColFailed(String msg) {
        mShapeColAdapter.notifyDataNotAvailable();
        showMessage(msg);
        mShapeColAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getShapeCol());
    }

    @Override
    public void getHeightColSuccess(List<InfoModel> data) {
        // Selects the detail's height id once the height list has loaded.
        if (mHeightColAdapter != null) {
            mHeightColAdapter.notifyDataChangedGenericType(data);
            if (infoDetail != null) {
                mSpHeightCol.setSelection(mHeightColAdapter.findItemEqual(infoDetail.getHeightID()), true);
            }
        }
    }

    @Override
    public void getHeightColFailed(String msg) {
        // Same retry pattern: each failure installs a listener that repeats getHeightCol.
        mHeightColAdapter.notifyDataNotAvailable();
        showMessage(msg);
        mHeightColAdapter.setOnTryAgainGetDataListener(() -> mElectricPoleInfoPresenter.getHeightCol());
    }
//endregion

    // region call mở trang theo tên cột

    @OnClick(R.id.edt_id_col_front)
    public void onFrontColClick() {
        // Puts the map into the front-pole picking state, closes the popup and tells the menu
        // callback that it closed, so the map is free for the pick. In history-tool mode the click
        // type is also set to CHANGE_E_POLE_STATE.
        if (map != null) {
            map.setStateSelectEPole(ImportEPoleMapFragment.FRONT_E_POLE);
            closePopupMenu();
            if (getMeuStateCallback() != null) {
                getMeuStateCallback().onMenuClose(true);
            }
            if (isHistoryTool()) {
                map.setEPoleTypeClick(ImportEPoleMapFragment.CHANGE_E_POLE_STATE);
            }
        }
    }

//endregion

    //region function touchData save database
    @Override
    public void notifyPageSetInsertData(ElectricPoleImportV3Model ePoleImport) {
        // The name is trimmed and written back, so the field shows exactly what is saved; for
        // example "  A12 " becomes "A12".
        ePoleImport.name = mEdtEPoleColumnName.getText().toString().trim();
        mEdtEPoleColumnName.setText(ePoleImport.name);
        // Unlike the name, aheadCode and the note are saved untrimmed.
        ePoleImport.aheadCode = mEdtIdColHeader.getText().toString();
        // Any spinner with nothing selected contributes "" as its id, by way of
        // checkAndGetIdAvailable.
        ePoleImport.functionID = checkAndGetIdAvailable(mSpFunctionCol.getSelectedItem());
        ePoleImport.heightID = checkAndGetIdAvailable(mSpHeightCol.getSelectedItem());
        ePoleImport.materialID = checkAndGetIdAvailable(mSpMaterialCol.getSelectedItem());
        ePoleImport.shapeID = checkAndGetIdAvailable(mSpShapeCol.getSelectedItem());
        ePoleImport.voltageID = checkAndGetIdAvailable(mSpVoltage.getSelectedItem());
        ePoleImport.typeID = checkAndGetIdAvailable(mSpTypeCol.getSelectedItem());
        ePoleImport.statusID = checkAndGetIdAvailable(mSpStatusCol.getSelectedItem());
        ePoleImport.ownerID = checkAndGetIdAvailable(mSpManagementUnit.getSelectedItem());
        ePoleImport.note = mEdtEPoleNote.getText().toString();
    }

    @Override
    public void notifyPageSetUpdateData(ElectricPoleUpdateV3Model ePoleUpdate) {
        // Same mapping as notifyPageSetInsertData, applied to the update model.
        ePoleUpdate.name = mEdtEPoleColumnName.getText().toString().trim();
        mEdtEPoleColumnName.setText(ePoleUpdate.name);
        ePoleUpdate.aheadCode = mEdtIdColHeader.getText().toString();
        ePoleUpdate.functionID = checkAndGetIdAvailable(mSpFunctionCol.getSelectedItem());
        ePoleUpdate.heightID = checkAndGetIdAvailable(mSpHeightCol.getSelectedItem());
        ePoleUpdate.materialID = checkAndGetIdAvailable(mSpMaterialCol.getSelectedItem());
        ePoleUpdate.shapeID = checkAndGetIdAvailable(mSpShapeCol.getSelectedItem());
        ePoleUpdate.voltageID = checkAndGetIdAvailable(mSpVoltage.getSelectedItem());
        ePoleUpdate.typeID = checkAndGetIdAvailable(mSpTypeCol.getSelectedItem());
        ePoleUpdate.statusID = checkAndGetIdAvailable(mSpStatusCol.getSelectedItem());
        ePoleUpdate.ownerID = checkAndGetIdAvailable(mSpManagementUnit.getSelectedItem());
        ePoleUpdate.note = mEdtEPoleNote.getText().toString();
    }

    @Override
    public void notifySetHistoryDetail(ElectricPoleDetailV3Model detailModel) {

        // Hands the detail to the base class first, then fills the form from it.
        super.setDetailDataHistory(detailModel);
        setHistoryWithDetail(detailModel);
    }

    @Override
    public void notifyUpdateFrontEPoleName(String name) {
        // Shows the name of the pole picked on the map, then reopens the import menu that
        // onFrontColClick closed.
        mEdtIdColHeader.setText(name);
        openMenuImportData();
    }

    @Override
    public void notifyRemoveFrontEPoleName(String name) {
        // Clears the field only if it still shows the removed name, so removing some other pole
        // leaves it unchanged.
        if (mEdtIdColHeader.getText().toString().equals(name)) {
            mEdtIdColHeader.setText("");
        }
    }

    //endregion end touchdata

    //region history

    public void setHistoryWithDetail(ElectricPoleDetailV2Model detail) {
        // The front code and the name come from the detail argument, while the spinner ids and the
        // note come from the inherited infoDetail. Spinners whose lists have not loaded yet are
        // selected again by their success callbacks.
        try {
            mEdtIdColHeader.setText(detail.getAheadCode());
            mEdtEPoleColumnName.setText(detail.getName());
            mSpShapeCol.setSelection(mShapeColAdapter.findItemEqual(infoDetail.getShapeID()), true);
            mSpFunctionCol.setSelection(mFunctionColAdapter.findItemEqual(infoDetail.getFunctionID()), true);
            mSpManagementUnit.setSelection(mManagementUnitAdapter.findItemEqual(infoDetail.getOwnerID()), true);
            mSpTypeCol.setSelection(mTypeColAdapter.findItemEqual(infoDetail.getTypeID()), true);
            mSpStatusCol.setSelection(mStatusColAdapter.findItemEqual(infoDetail.getStatusID()), true);
            mSpVoltage.setSelection(mVoltageAdapter.findItemEqual(infoDetail.getVoltageID()), true);
            mSpMaterialCol.setSelection(mMaterialColAdapter.findItemEqual(infoDetail.getMaterialID()), true);
            mSpHeightCol.setSelection(mHeightColAdapter.findItemEqual(infoDetail.getHeightID()), true);
            mEdtEPoleNote.setText(infoDetail.note);
        } catch (Exception e) {
            // Any exception, such as a null adapter when no context was available, is only logged,
            // and the fields after the failing step are left unset.
            LogUtil.printError(e.getMessage());
        }
    }

    //endregion
}
