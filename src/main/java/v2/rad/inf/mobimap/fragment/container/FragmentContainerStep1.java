/*
 * Runs the first step of a container check form. The form has three multi-select fields filled
 * from DataSelectionActivity, a set of yes/no switches, a note and up to four images. onCreate
 * gives the base class the step number, the image limit and a label-to-slot map. onCreateView
 * builds the view once and, if a ContainerStep1 was passed as "CheckListData", fills the form from
 * it. Selections return through onActivityResult under the request codes chosen in onClick.
 * validateFields checks the three lists and the image count, and getContainerStep1 reads the
 * current widget state into a new ContainerStep1.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.DataSelectionActivity;
import v2.rad.inf.mobimap.model.containerModel.ContainerStep1;
import v2.rad.inf.mobimap.model.containerModel.DataItem;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentContainerStep1 extends FragmentContainerBase implements View.OnClickListener {

    private static final int STEP_NUMBER = 1;
    /**
     * Four image slots at most; validateFields requires MIN_IMAGE, three, to be picked.
     */
    private static final int MAX_IMAGE = 4;
    private static final int MIN_IMAGE = 3;

    /**
     * The four labels are paired with slots 0 to 3 in onCreate.
     */
    private static final String LABEL_IMAGE_1 = "imgTongQuatCont";
    private static final String LABEL_IMAGE_2 = "imgBeCont";
    private static final String LABEL_IMAGE_3 = "imgBienBao";
    private static final String LABEL_IMAGE_4 = "imgKhac";

    @BindView(R.id.layout_parent)
    LinearLayout mLinearParent;

    @BindView(R.id.tv_container_cover)
    TextView mTvContainerCover;

    @BindView(R.id.tv_container_carrier)
    TextView mTvContainerCarrier;

    @BindView(R.id.sw_campus_around)
    SwitchCompat mSwCampusAround;

    @BindView(R.id.sw_container_door)
    SwitchCompat mSwContainerDoor;

    @BindView(R.id.sw_generator_room_door)
    SwitchCompat mSwGeneratorRoomDoor;

    @BindView(R.id.sw_air_conditioner)
    SwitchCompat mSwAirConditioner;

    @BindView(R.id.sw_hot_line)
    SwitchCompat mSwHotLine;

    @BindView(R.id.sw_rules)
    SwitchCompat mSwRules;

    @BindView(R.id.sw_fire_signal)
    SwitchCompat mSwFireSignal;

    @BindView(R.id.sw_no_smoking)
    SwitchCompat mSwNoSmoking;

    @BindView(R.id.sw_no_touch)
    SwitchCompat mSwNoTouch;

    @BindView(R.id.sw_fire_command)
    SwitchCompat mSwFireCommand;

    @BindView(R.id.tv_tru_nhap_tram)
    TextView mTvTruNhapTram;

    @BindView(R.id.sw_cb_power_meter)
    SwitchCompat mSwCbPowerMeter;

    @BindView(R.id.edt_note)
    EditText mEdtNote;

    private List<DataItem> mContainerCoverList;
    private List<DataItem> mContainerCarrierList;
    private List<DataItem> mTruNhapTramList;
    private ContainerStep1 mContainerStep1;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMaxImage(MAX_IMAGE);
        setStepNumber(STEP_NUMBER);

        HashMap<String, Integer> positionsMapping = new HashMap<>();
        positionsMapping.put(LABEL_IMAGE_1, 0);
        positionsMapping.put(LABEL_IMAGE_2, 1);
        positionsMapping.put(LABEL_IMAGE_3, 2);
        positionsMapping.put(LABEL_IMAGE_4, 3);
        setMapPositionImage(positionsMapping);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView survives view recreation, so only the first call inflates, binds and restores;
        // later calls return the same view and keep the lists and selections as they are.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            // Binding must come before the click listeners and updateDataStep below, which use the
            // bound views.
            if (mView != null) ButterKnife.bind(this, mView);

            Common.filterEditText(mEdtNote);

            // mImageList is created empty here so that updateDataStep can append the saved images
            // to it.
            mImageList = new ArrayList<>();
            mContainerCoverList = new ArrayList<>();
            mContainerCarrierList = new ArrayList<>();
            mTruNhapTramList = new ArrayList<>();

            mTvContainerCover.setOnClickListener(this);
            mTvContainerCarrier.setOnClickListener(this);
            mTvTruNhapTram.setOnClickListener(this);

            if (getArguments() != null) {
                mContainerStep1 = getArguments().getParcelable("CheckListData");
                // Saved data is applied only on this first creation, onto empty lists.
                if (mContainerStep1 != null) updateDataStep();
            }

            hidePopup(mLinearParent, getActivity());

            handleEditTextScrollable(mEdtNote, R.id.edt_note);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.showTitleToolbar("1");
        mListener.showNextButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guard is cleared whatever the result, so a cancelled selection still lets another
        // selector open.
        mIsSelection = false;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A cancelled result or one without "currentValue" leaves all three lists unchanged.
            final ArrayList<DataItem> currentValue = data.getParcelableArrayListExtra("currentValue");
            if (currentValue != null) {
                // Request codes match the ones sent from onClick
                switch (requestCode) {
                    // The cover list is replaced as a whole; an empty selection shows the prompt
                    // text instead of the values.
                    case 501:
                        mContainerCoverList.clear();
                        mContainerCoverList.addAll(currentValue);
                        if (mContainerCoverList.size() == 0) {
                            mTvContainerCover.setText(getString(R.string.msg_please_select_container_cover));
                        } else {
                            mTvContainerCover.setText(getDataItemString(mContainerCoverList));
                        }
                        break;

                    // Carrier selection, handled the same way as 501.
                    case 502:
                        mContainerCarrierList.clear();
                        mContainerCarrierList.addAll(currentValue);
                        if (mContainerCarrierList.size() == 0) {
                            mTvContainerCarrier.setText(getString(R.string.msg_please_select_container_carrier));
                        } else {
                            mTvContainerCarrier.setText(getDataItemString(mContainerCarrierList));
                        }
                        break;

                    // Same handling for the list bound to mTvTruNhapTram.
                    case 503:
                        mTruNhapTramList.clear();
                        mTruNhapTramList.addAll(currentValue);
                        if (mTruNhapTramList.size() == 0) {
                            mTvTruNhapTram.setText(getString(R.string.msg_please_select_tru_nhap_tram));
                        } else {
                            mTvTruNhapTram.setText(getDataItemString(mTruNhapTramList));
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three selector views have this listener, so the 0 code and the "" key are never
        // sent.
        int mRequestCode = 0;
        String getValueData = "";
        int viewId = view.getId();
        // The guard stops a quick second tap from opening two selection screens; onActivityResult
        // clears it.
        if (!mIsSelection) {
            mIsSelection = true;
            Intent intent = new Intent(getActivity(), DataSelectionActivity.class);
            Bundle bundle = new Bundle();
            final ArrayList<DataItem> currentValue = new ArrayList<>();

            switch (viewId) {
                case R.id.tv_container_cover:
                    mRequestCode = 501;
                    // The current choices are copied in, so the selection screen opens with them
                    // already marked.
                    currentValue.addAll(mContainerCoverList);
                    getValueData = "voCont";
                    break;

                case R.id.tv_container_carrier:
                    mRequestCode = 502;
                    currentValue.addAll(mContainerCarrierList);
                    getValueData = "beDoCont";
                    break;

                case R.id.tv_tru_nhap_tram:
                    mRequestCode = 503;
                    currentValue.addAll(mTruNhapTramList);
                    getValueData = "truNhapTram";
                    break;
            }

            // "getData" names the data set to offer, and singleSelection false allows several
            // items.
            bundle.putString("getData", getValueData);
            bundle.putParcelableArrayList("currentValue", currentValue);
            bundle.putBoolean("singleSelection", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, mRequestCode);
        }
    }

    @Override
    public String validateFields() {
        // Checks run in this order: cover, carrier, the mTruNhapTram list, then images; the first
        // failing message is returned, and "" means valid.
        if (mContainerCoverList.size() == 0) {
            return getString(R.string.msg_please_select_container_cover);
        }

        if (mContainerCarrierList.size() == 0) {
            return getString(R.string.msg_please_select_container_carrier);
        }

        if (mTruNhapTramList.size() == 0) {
            return getString(R.string.msg_please_select_tru_nhap_tram);
        }

        // An empty return means the number of picked images is acceptable.
        String isInvalid = Common.isNumberImagePickInvalid(getActivity(), this, MIN_IMAGE);
        if (!TextUtils.isEmpty(isInvalid)) return isInvalid;

        return "";
    }

    @Override
    protected void updateDataStep() {
        // The saved images are already in mImageList by the time the base updateDataStep runs.
        mImageList.addAll(mContainerStep1.getHinhAnh());
        super.updateDataStep();

        // The lists are appended to, not cleared, which is correct because this runs only once, on
        // the empty lists created in onCreateView.
        mContainerCoverList.addAll(mContainerStep1.getVoCont());
        mTvContainerCover.setText(getDataItemString(mContainerCoverList));

        mContainerCarrierList.addAll(mContainerStep1.getBeDoCont());
        mTvContainerCarrier.setText(getDataItemString(mContainerCarrierList));

        // Each switch takes its stored value through Common.setSwitchValue; getContainerStep1
        // reads them back with getSwitchValue.
        Common.setSwitchValue(mSwCampusAround, mContainerStep1.getKhuonVienXungQuanh());
        Common.setSwitchValue(mSwContainerDoor, mContainerStep1.getKhoaMTCuaCont());
        Common.setSwitchValue(mSwGeneratorRoomDoor, mContainerStep1.getKhoaMTCuaPhongMayPhat());
        Common.setSwitchValue(mSwAirConditioner, mContainerStep1.getKhoaMTMayLanh());
        Common.setSwitchValue(mSwHotLine, mContainerStep1.getBienBaoHotline());
        Common.setSwitchValue(mSwRules, mContainerStep1.getBienBaoNoiQuy());
        Common.setSwitchValue(mSwFireSignal, mContainerStep1.getBienBaoCamLua());
        Common.setSwitchValue(mSwNoSmoking, mContainerStep1.getBienBaoCamHutThuoc());
        Common.setSwitchValue(mSwNoTouch, mContainerStep1.getBienBaoCamSo());
        Common.setSwitchValue(mSwFireCommand, mContainerStep1.getBienBaoChuaChay());

        mTruNhapTramList.addAll(mContainerStep1.getTruNhapTram());
        mTvTruNhapTram.setText(getDataItemString(mTruNhapTramList));

        Common.setSwitchValue(mSwCbPowerMeter, mContainerStep1.getTuCbDongHoDien());
        mEdtNote.setText(mContainerStep1.getGhiChu());
    }

    public ContainerStep1 getContainerStep1() {
        // A fresh ContainerStep1 is built on each call; this local name hides the field, which
        // stays as it was.
        ContainerStep1 mContainerStep1 = new ContainerStep1();
        mContainerStep1.setTitle("Kiểm tra tổng quan bên ngoài container");
        mContainerStep1.setVoCont(mContainerCoverList);
        mContainerStep1.setBeDoCont(mContainerCarrierList);
        mContainerStep1.setKhuonVienXungQuanh(Common.getSwitchValue(mSwCampusAround));
        mContainerStep1.setKhoaMTCuaCont(Common.getSwitchValue(mSwContainerDoor));
        mContainerStep1.setKhoaMTCuaPhongMayPhat(Common.getSwitchValue(mSwGeneratorRoomDoor));
        mContainerStep1.setKhoaMTMayLanh(Common.getSwitchValue(mSwAirConditioner));
        mContainerStep1.setBienBaoHotline(Common.getSwitchValue(mSwHotLine));
        mContainerStep1.setBienBaoNoiQuy(Common.getSwitchValue(mSwRules));
        mContainerStep1.setBienBaoCamLua(Common.getSwitchValue(mSwFireSignal));
        mContainerStep1.setBienBaoCamHutThuoc(Common.getSwitchValue(mSwNoSmoking));
        mContainerStep1.setBienBaoCamSo(Common.getSwitchValue(mSwNoTouch));
        mContainerStep1.setBienBaoChuaChay(Common.getSwitchValue(mSwFireCommand));
        mContainerStep1.setTruNhapTram(mTruNhapTramList);
        mContainerStep1.setTuCbDongHoDien(Common.getSwitchValue(mSwCbPowerMeter));
        // The note is stored as typed, from the EditText that Common.filterEditText set up in
        // onCreateView.
        mContainerStep1.setGhiChu(mEdtNote.getText().toString());
        mContainerStep1.setHinhAnh(mImageList);
        return mContainerStep1;
    }
}
