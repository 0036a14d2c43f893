/*
 * Hosts a tabbed pager of object-info pages and turns its two toolbar buttons into create, update,
 * delete or dismiss actions. getInstance packs the location, token and optional object id into
 * arguments, onCreate unpacks them, and onViewCreated hands them to the pager adapter. The host
 * activity supplies the presenter in onAttach. setDetail switches the fragment into update mode if
 * it is called before the views are created. On confirm, every page writes into one shared request
 * model, which goes to the presenter as an import, or is rebuilt as an update model and sent as an
 * update.
 */
package v2.rad.inf.mobimap.import_object.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.service.gps.GpsHelper;
import fpt.inf.rad.core.util.CoreMapUtils;
import fpt.inf.rad.core.util.CoreUtilHelper;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectBaseActivity;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectHistoryActivity;
import v2.rad.inf.mobimap.import_object.adapter.PagerProjectObjectAdapter;
import v2.rad.inf.mobimap.import_object.event.OnDismissEventListener;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectMainPresenter;
import v2.rad.inf.mobimap.model.ImportObjectRequestModel;
import v2.rad.inf.mobimap.model.ObjectInfoModel;
import v2.rad.inf.mobimap.model.UpdateObjectRequestModel;
import v2.rad.inf.mobimap.utils.MapCommon;
import v2.rad.inf.mobimap.utils.UtilHelper;

@SuppressWarnings({"CanBeFinal", "NotNullFieldNotInitialized"})
public class PageProjectObjectFragment extends Fragment implements View.OnClickListener {

    // Argument key for the location, stored as the string that MapCommon.getGPSCoordinates
    // produces; the other two keys are written inline and must match between getInstance and
    // onCreate.
    private static final String LOCATION_KEY = "location";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.btn_tool_ok)
    Button mBtnToolOk;
    @BindView(R.id.btn_tool_delete)
    Button mBtnToolDelete;
    private ProgressDialog progress;
    // Taken from the host in onAttach; onClick calls it without a null check, so the host must
    // provide it before a confirm.
    private ProjectObjectMainPresenter objectMainPresenter;
    private String location;
    private String token;

    private PagerProjectObjectAdapter mPagerAdapter;
    // Object being edited; null means create mode. It lives only in memory, not in the arguments,
    // and the advanced page reads it through getDetail when its view is created, so it must be set
    // before that.
    private ObjectInfoModel detail;
    private String objectIdMakerSelected;
    private OnDismissEventListener eventListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both host interfaces are optional; each field is set only when the attached context
        // implements the matching type, and otherwise stays null.
        if (context instanceof ProjectObjectBaseActivity) {
            objectMainPresenter = ((ProjectObjectBaseActivity) context).getProjectObjectMainPresenter();
        }

        if (context instanceof OnDismissEventListener) {
            eventListener = (OnDismissEventListener) context;
        }
    }

    // Builds the fragment through arguments so the values come back after the system recreates it.
    // With a null object id the "objectid" key is left out, and onCreate then reads null for it.
    public static PageProjectObjectFragment getInstance(LatLng location, String token,
                                                        String objectIdMakerSelected) {
        PageProjectObjectFragment fragment = new PageProjectObjectFragment();
        Bundle args = new Bundle();
        args.putString(LOCATION_KEY, MapCommon.getGPSCoordinates(location));
        args.putString("token", token);
        if (objectIdMakerSelected != null) {
            args.putString("objectid", objectIdMakerSelected);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setDetail(ObjectInfoModel detail) {
        this.detail = detail;
    }

    public ObjectInfoModel getDetail() {
        return detail;
    }

    // Update mode depends only on whether setDetail gave a non-null object.
    public boolean isUpdate() {
        return detail != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            location = getArguments().getString(LOCATION_KEY);
            token = getArguments().getString("token");
            objectIdMakerSelected = getArguments().getString("objectid");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.project_object_page_fragment, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the pages are fragments nested in this one;
        // the advanced page relies on this to reach getDetail through getParentFragment.
        FragmentManager fm = getChildFragmentManager();
        mPagerAdapter = new PagerProjectObjectAdapter(fm);
        mPagerAdapter.setData(location, token, objectIdMakerSelected);
        mViewPager.setAdapter(mPagerAdapter);
        // Pages within two positions of the current one are created and kept, so the input views
        // that onClick reads exist without every tab having been opened.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);

        mBtnToolOk.setOnClickListener(this);
        mBtnToolDelete.setOnClickListener(this);

        // The button labels follow the mode: update mode relabels confirm, and create mode
        // relabels delete as cancel, matching the branches in onClick.
        if (detail != null) {
            mBtnToolOk.setText(UtilHelper.getStringRes(R.string.lbl_update_normal));
        } else {
            mBtnToolDelete.setText(UtilHelper.getStringRes(R.string.lbl_cancel_vn));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tool_ok:
                // One model is shared by all pages, and each page writes its own fields into it in
                // pager order.
                ImportObjectRequestModel model = new ImportObjectRequestModel();
                try {
                    for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                        Object item = mPagerAdapter.instantiateItem(mViewPager, i);
                        // Pages that are not BaseProjectObjectInfoFragment instances contribute
                        // nothing to the model.
                        if (item instanceof BaseProjectObjectInfoFragment) {
                            ((BaseProjectObjectInfoFragment) item).injectAndPrepareInfoData(model);
                        }
                    }

                } catch (Exception e) {
                    // Any exception from a page ends up here, for example a count that is not a
                    // number. The message is shown only while attached. The partly filled model
                    // is not submitted.
                    if (getActivity() != null) {
                        DialogUtil.showMessage(requireActivity(), "Dữ liệu không hợp lệ vui lòng thử lại.");
                    }
                    break;
                }
                // If the model reports that it is not available, the click ends with no message
                // and nothing is sent.
                if (model.isAvailable()) {
                    if (!isUpdate()) {
                        objectMainPresenter.importData(token, model);
                    } else {
                        UpdateObjectRequestModel updateModel = new UpdateObjectRequestModel();
                        // An empty id on the edited object falls back to the id the pages wrote;
                        // for example "" uses model.objectId, while "42" keeps "42". A null id
                        // would throw here.
                        updateModel.objectID = detail.getObjectId().isEmpty() ? model.objectId : detail.getObjectId();
                        // The update model takes the pages' values field by field; images are not
                        // copied here but are passed to updateData separately.
                        updateModel.address = model.address;
                        updateModel.districtId = model.districtId;
                        updateModel.tdName = model.tdName;
                        updateModel.note = model.note;
                        updateModel.latlng = model.latlng;
                        updateModel.compeVNPT = model.compeVNPT;
                        updateModel.compeViettel = model.compeViettel;
                        updateModel.compeSCTV = model.compeSCTV;
                        updateModel.otherCompe = model.otherCompe;
                        updateModel.potentialCus = model.potentialCus;
                        updateModel.houseOver2M = model.houseOver2M;
                        updateModel.expectedLastmile = model.expectedLastmile;
                        updateModel.coffeeRestaurantShop = model.coffeeRestaurantShop;
                        updateModel.schoolMarketHostpital = model.schoolMarketHostpital;
                        updateModel.districtIdObject = model.districtIdObject;
                        updateModel.wardIdObject = model.wardIdObject;
                        // The distance check runs only when the host is a
                        // ProjectObjectHistoryActivity; under any other host the update is sent
                        // without it.
                        ProjectObjectHistoryActivity historyActivity = getActivity() instanceof ProjectObjectHistoryActivity ? (ProjectObjectHistoryActivity) getActivity() : null;

                        if (historyActivity != null) {
                            // The current fix from GpsHelper is compared with the coordinates the
                            // pages put into latlng.
                            LatLng latLng1 = CoreMapUtils.convertLocationToLng(GpsHelper.getInstance().getLocation());
                            LatLng latLng2 = CoreMapUtils.convertToLatLng(updateModel.latlng);
                            // The edited object must lie within 200 m of the current position
                            if (!CoreMapUtils.isAvailableDistance(latLng1, latLng2, 200.0)) {
                                DialogUtil.showMessage(historyActivity, CoreUtilHelper.getStringRes(R.string.msg_comp_maintenance_location_invalid, 200));
                                // Leaving the switch here skips updateData, so nothing is sent
                                // when the object is too far away.
                                break;
                            }
                        }
                        objectMainPresenter.updateData(token, updateModel, model.baseImages);
                    }
                }
                break;

            case R.id.btn_tool_delete:
                // In update mode the button deletes the edited object, but only under a
                // ProjectObjectHistoryActivity; under any other host it does nothing. In create
                // mode it dismisses, and requireActivity is cast without a check, so the host must
                // be a ProjectObjectBaseActivity.
                if (isUpdate()) {
                    if (getActivity() instanceof ProjectObjectHistoryActivity) {
                        ((ProjectObjectHistoryActivity) getActivity()).submitDelete(detail.getObjectId());
                    }
                } else {
                    ((ProjectObjectBaseActivity) requireActivity()).onDismissDialog();
                }
                break;

            default:
                break;
        }
    }
}
