/*
 * Shows and collects the basic fields of a project object: the project, branch and district taken
 * from the host, the object's own district and ward, the expected port, the address, a note, the
 * location and up to three images. onAttach reads the host's selections and onCreateView binds the
 * views, builds the spinner adapters and reads the saved detail and update flag from the parent
 * page. onViewCreated requests the port list and seeds the spinners, then either restores the
 * saved detail (history mode) or reverse-geocodes the location. Presenter callbacks fill the ward
 * and port spinners, and choosing an object district triggers a ward request. When saving,
 * injectAndPrepareInfoData checks the selections and copies them into the request model.
 */
package v2.rad.inf.mobimap.import_object.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.CoreMapUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetDungLuong;
import v2.rad.inf.mobimap.action.GetMapAddress;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectHistoryActivity;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectsActivity;
import v2.rad.inf.mobimap.import_object.adapter.ProjectObjectSpinnerAdapter;
import v2.rad.inf.mobimap.import_object.model.ObjectNearByRadiusModel;
import v2.rad.inf.mobimap.import_object.model.ProjectItemModel;
import v2.rad.inf.mobimap.import_object.model.ProjectObjectSimpleOptionItemModel;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectPresenter;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectPresenterImpl;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectDetailComponent;
import v2.rad.inf.mobimap.model.ImportObjectRequestModel;
import v2.rad.inf.mobimap.model.ListDungLuongModel;
import v2.rad.inf.mobimap.model.MapAddressInfo;
import v2.rad.inf.mobimap.model.ObjectInfoModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Implements ProjectObjectDetailComponent so the presenter created in initComponent reports ward
 * and port results back through onGetWardsCompleted and onGetPortValueCompleted.
 */
public class ProjectObjectInfoBasicFragment extends BaseProjectObjectInfoFragment implements View.OnClickListener, ProjectObjectDetailComponent {
    /**
     * Cab type codes passed to GetDungLuong in onClick; cabType starts at PON_TYPE and is replaced
     * from the saved detail in history mode.
     */
    private final static String FTTH_TYPE = "1";
    private final static String ADSL_TYPE = "0";
    private final static String PON_TYPE = "2";

    /**
     * Image labels mapped to slots 0, 1 and 2 in onCreate; updateDetail uses that map to label
     * images rebuilt from a saved comma list.
     */
    private final static String LABEL_IMAGE_1 = "img1";
    private final static String LABEL_IMAGE_2 = "img2";
    private final static String LABEL_IMAGE_3 = "img3";

    /**
     * Argument key for the location string, which is compared literally against the default
     * "(0.0,0.0)" before any geocoding.
     */
    private final static String LOCATION_KEY = "location";

    /**
     * Starting value of currentDistrictObject, so the first object district chosen with a
     * different ID triggers a ward request.
     */
    private final static String ID_ALL = "0";

    /**
     * Last successful reverse-geocoding result; it starts empty in onCreate and the auto-fill
     * methods read its district and village from it.
     */
    private  MapAddressInfo address;

    private String location;

    private Context mContext;

    private ProjectObjectPresenter projectObjectPresenter;

    /**
     * Saved detail from the parent page; it stays null unless the parent is
     * PageProjectObjectFragment, yet history-mode code reads it directly.
     */
    private ObjectInfoModel info;

    private ProjectObjectSpinnerAdapter<ProjectObjectSimpleOptionItemModel> projectObjectspinnerAdapter;
    private ProjectObjectSpinnerAdapter<ProjectObjectSimpleOptionItemModel> projectObjectBranchSpinnerAdapter;
    private ProjectObjectSpinnerAdapter<ProjectObjectSimpleOptionItemModel> projectObjectDistrictSpinnerAdapter;
    private ProjectObjectSpinnerAdapter<ProjectObjectSimpleOptionItemModel> projectObjectPortValueSpinnerAdapter;
    private ProjectObjectSpinnerAdapter<ProjectObjectSimpleOptionItemModel> districtOfObjectSpinnerAdapter;
    private ProjectObjectSpinnerAdapter<ProjectObjectSimpleOptionItemModel> wardsOfObjectSpinnerAdapter;

    /**
     * Filled in onAttach only when the host is ProjectObjectsActivity; otherwise they stay null
     * and setUpDataDefault puts a null into each single-item list.
     */
    private ProjectItemModel currentProject;
    private ObjectNearByRadiusModel nearByRadiusModel;
    private ProjectObjectSimpleOptionItemModel currentBranch;
    private ProjectObjectSimpleOptionItemModel currentDistrict;

    @BindView(R.id.cbb_spinner_du_an)
    Spinner spProject;
    @BindView(R.id.cbb_spinner_chi_nhanh)
    Spinner spBranch;
    @BindView(R.id.cbb_spinner_district)
    Spinner spDistrict;
    @BindView(R.id.cbb_spinner_district_object)
    Spinner spDistrictOfObject;
    @BindView(R.id.cbb_spinner_port_dukien)
    Spinner spPortDuKien;
    @BindView(R.id.cbb_spinner_wards_object)
    Spinner spWardsOfObject;

    @BindView(R.id.ed_ghichu)
    EditText edtNote;
    @BindView(R.id.lbl_diachi)
    EditText edtAddress;
    @BindView(R.id.tv_tool_location)
    TextView tvLocation;
    @BindView(R.id.lbl_tool_location)
    TextView tvToolLocation;

    /**
     * Created empty in onCreateView; the project lookup helpers match a project ID against it and
     * treat its index as the project spinner position.
     */
    private List<ListDungLuongModel> ProjectList;

    /**
     * MAX_IMAGE caps the image count through setMaxImage; MIN_IMAGE only appears in the alert
     * text, while the check itself requires at least one image.
     */
    private final int MAX_IMAGE = 3;
    private final int MIN_IMAGE = 1;
    private String cabType = PON_TYPE;
    /**
     * Replaced by the saved detail's type in updateDetail.
     */
    private int idPortPonTypeDefault = 292;
    /**
     * Set from the parent's isUpdate flag; it chooses between restoring the detail and geocoding,
     * and it disables the port-change warning.
     */
    private boolean isHistory;
    /**
     * One-shot flag: only the first ward list in history mode selects the saved ward, and later
     * lists go through autoFillOptionWards.
     */
    private boolean isUpdateInfo = false;

    public ProjectObjectInfoBasicFragment() {

    }

    /**
     * Handed to the presenter and cleared in onDestroyView, which disposes pending requests so
     * their results no longer reach the destroyed views.
     */
    private CompositeDisposable disposable = new CompositeDisposable();



    /**
     * Packs the location, token and object ID into the fragment arguments; onCreate reads the
     * location key back.
     */
    public static ProjectObjectInfoBasicFragment getInstance(String location, String token, String objId) {
        Bundle sentData = new Bundle();
        sentData.putString(LOCATION_KEY, location);
        sentData.putString("token", token);
        sentData.putString("objectid", objId);
        ProjectObjectInfoBasicFragment fragment = new ProjectObjectInfoBasicFragment();
        fragment.setArguments(sentData);
        return fragment;
    }

    /**
     * Must run after ButterKnife.bind, because every adapter is built around a bound spinner; it
     * also creates the presenter that serves the ward and port requests.
     */
    private void initComponent() {
        projectObjectPresenter = new ProjectObjectPresenterImpl(this, disposable);
        projectObjectBranchSpinnerAdapter = new ProjectObjectSpinnerAdapter<>(getContext(), spBranch);
        projectObjectBranchSpinnerAdapter.setHint("Chọn Chi Nhánh");
        spBranch.setAdapter(projectObjectBranchSpinnerAdapter);
        // Branch changes are ignored; the branch spinner is disabled in onViewCreated.
        spBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        projectObjectDistrictSpinnerAdapter = new ProjectObjectSpinnerAdapter<>(getContext(), spDistrict);
        projectObjectDistrictSpinnerAdapter.setHint("Chọn Quận/Huyện");

        districtOfObjectSpinnerAdapter = new ProjectObjectSpinnerAdapter<>(getContext(), spDistrictOfObject);
        districtOfObjectSpinnerAdapter.setHint("Chọn Quận/Huyện tập điểm");

        wardsOfObjectSpinnerAdapter = new ProjectObjectSpinnerAdapter<>(getContext(), spWardsOfObject);
        wardsOfObjectSpinnerAdapter.setHint("Chọn Phường/Xã tập điểm");

        spDistrict.setAdapter(projectObjectDistrictSpinnerAdapter);
        spDistrictOfObject.setAdapter(districtOfObjectSpinnerAdapter);
        spWardsOfObject.setAdapter(wardsOfObjectSpinnerAdapter);

        // Compares the new ID with currentDistrictObject, so picking the same district again does
        // not refetch. Example: the first pick "5" differs from "0", so getWards("5") runs and "5"
        // is stored; picking "5" again does nothing. The wards arrive in onGetWardsCompleted.
        districtOfObjectSpinnerAdapter.setOnItemSelectedListener(position -> {
            final ProjectObjectSimpleOptionItemModel district = districtOfObjectSpinnerAdapter.getItem(position);
            if (district != null && !district.getID().equals(currentDistrictObject)) {
                projectObjectPresenter.getWards(district.ID);
                currentDistrictObject = district.getID();
            }
        });

        projectObjectspinnerAdapter = new ProjectObjectSpinnerAdapter<>(getContext(), spProject);
        projectObjectspinnerAdapter.setHint("Chọn Dự án");
        spProject.setAdapter(projectObjectspinnerAdapter);

        projectObjectPortValueSpinnerAdapter = new ProjectObjectSpinnerAdapter<>(getContext(), spPortDuKien);
        projectObjectPortValueSpinnerAdapter.setHint("Chọn Port");
        spPortDuKien.setAdapter(projectObjectPortValueSpinnerAdapter);
        // Ignores selections in history mode and the "-1" placeholder row that
        // onGetPortValueCompleted puts at index 0.
        projectObjectPortValueSpinnerAdapter.setOnItemSelectedListener(i -> {
            if (isHistory || projectObjectPortValueSpinnerAdapter.getItem(i).getID().equals("-1")) {
                return;
            }
            boolean isAllowSelected = calculatorChangePort(projectObjectPortValueSpinnerAdapter.getItem(i).Name);
            if (isAllowSelected) {
                // warning is set to 1 as soon as calculatorChangePort allows the port, before the
                // dialog is confirmed; the confirm callback only records the index and turns the
                // spinner orange.
                warning = 1;
                Common.showDialog(getContext(), UtilHelper.getStringRes(R.string.mgs_project_object_warning_change_port), UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog, which) -> {
                    currentPortValueSelected = i;
                    spPortDuKien.setBackground(UtilHelper.getDrawableRes(R.drawable.bg_orange_for_spinner));
                });
            } else {
                // A port that is not allowed clears the warning and restores the blue background;
                // this is the value injectAndPrepareInfoData sends.
                warning = 0;
                spPortDuKien.setBackground(UtilHelper.getDrawableRes(R.drawable.bg_blue_for_spinner));

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Copies the host's branch, district, project and nearby-radius data once, at attach time.
        if (mContext instanceof ProjectObjectsActivity) {
            currentBranch = ((ProjectObjectsActivity) mContext).getBranchInfo();
            currentDistrict = ((ProjectObjectsActivity) mContext).getDistrictInfo();
            currentProject = ((ProjectObjectsActivity) mContext).getProjectInfo();
            nearByRadiusModel = ((ProjectObjectsActivity) mContext).getObjectNearByRadiusModel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the three image slots and hands the label-to-index map to the base class for
        // labelling images.
        setMaxImage(MAX_IMAGE);
        mMapPositionImage = new HashMap<>();
        mMapPositionImage.put(LABEL_IMAGE_1, 0);
        mMapPositionImage.put(LABEL_IMAGE_2, 1);
        mMapPositionImage.put(LABEL_IMAGE_3, 2);
        setMapPositionImage(mMapPositionImage);
        address = new MapAddressInfo();
        // With no arguments the location falls back to "(0.0,0.0)", which mappingAddressInfo
        // treats as having no position.
        if (getArguments() != null) {
            location = getArguments().getString(LOCATION_KEY, "");
        } else {
            location = "(0.0,0.0)";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before initComponent, because the adapters need the spinner
        // references.
        ButterKnife.bind(this, view);
        mImageList = new ArrayList<>();
        initComponent();
        ProjectList = new ArrayList<>();

        // Both values come from the parent page; if this fragment is hosted elsewhere, info stays
        // null and isHistory stays false.
        if (getParentFragment() != null && getParentFragment() instanceof PageProjectObjectFragment) {
            info = ((PageProjectObjectFragment) getParentFragment()).getDetail();
            isHistory = ((PageProjectObjectFragment) getParentFragment()).isUpdate();
        }

        tvLocation.setText(location);
        // A tap on the location text goes to onClick, which returns to the history screen when the
        // host is the history activity.
        tvLocation.setOnClickListener(this);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Project, branch and district are display-only here; they show the host's values or, in
        // history mode, the saved ones.
        spProject.setEnabled(false);
        spBranch.setEnabled(false);
        spDistrict.setEnabled(false);
        // Requests ports for type "2", the same code as PON_TYPE; the list arrives in
        // onGetPortValueCompleted.
        projectObjectPresenter.getPortByType("2");
        // Seeds the spinners first, so that updateDetail can then replace the branch, district and
        // project lists with the saved values.
        setUpDataDefault();

        if (isHistory) {
            updateDetail(info);
        } else {
            mappingAddressInfo();
        }

    }

    @Override
    public void onDestroyView() {
        // Clears pending subscriptions before the base class tears down the view, so no late
        // callback writes to unbound views.
        disposable.clear();
        super.onDestroyView();
    }

    /**
     * Geocodes only a real position. The default literal is skipped, and so is any coordinate with
     * a zero part: "(0.0,106.7)" has latitude 0, so nothing is requested. On success it fills the
     * address field, stores the result and then picks the object district.
     */
    private void mappingAddressInfo() {
        if (!location.equals("(0.0,0.0)")) {
            LatLng latLng = Common.convertLatLng(location);
            if (latLng.longitude != 0 && latLng.latitude != 0) {
                GetMapAddress.getAddressByLatlng(latLng, (address, status, error) -> {
                    // status 3: address resolved
                    if (status == GetMapAddress.STATUS_SUCCESS) {
                        edtAddress.setText(address.toAddressString());
                        this.address = address;
                        autoFillOptionDistrict();
                    }
                });
            }
        }
    }

    /**
     * Runs only when the resolved address has a district. It scans the object district list in
     * order, selects the first entry that CoreMapUtils.matchDistrict accepts, and stops there.
     * With no match, history mode selects position 0, while a new object selects the project's
     * district by ID.
     */
    private void autoFillOptionDistrict() {
        int size = districtOfObjectSpinnerAdapter.getData().size();
        if (address.isHasDistrict()) {
            boolean hasMatch = false;
            for (int i = 0; i < size; i++) {
                ProjectObjectSimpleOptionItemModel itemCompare = districtOfObjectSpinnerAdapter.getData().get(i);
                if (CoreMapUtils.matchDistrict(address.getDistrict(), itemCompare.getName())) {
                    spDistrictOfObject.setSelection(i);
                    hasMatch = true;
                    break;
                }
            }
            if (!hasMatch) {
                if (isHistory) {
                    spDistrictOfObject.setSelection(0);
                } else {
                    int position = districtOfObjectSpinnerAdapter.findItemEqual(currentProject.districtId);
                    spDistrictOfObject.setSelection(position);
                }
            }
        }
    }

    /**
     * Mirrors autoFillOptionDistrict for wards: it needs a village in the address, selects the
     * first ward that CoreMapUtils.matchWards accepts, and otherwise falls back to position 0 in
     * history mode or to the project's ward ID.
     */
    private void autoFillOptionWards() {
        int size = wardsOfObjectSpinnerAdapter.getData().size();
        if (address.isHasVillage()) {
            boolean hasMatch = false;
            for (int i = 0; i < size; i++) {
                ProjectObjectSimpleOptionItemModel itemCompare = wardsOfObjectSpinnerAdapter.getData().get(i);
                if (CoreMapUtils.matchWards(address.getVillage(), itemCompare.getName())) {
                    spWardsOfObject.setSelection(i);
                    hasMatch = true;
                    break;
                }
            }
            if (!hasMatch) {
                if (isHistory) {
                    spWardsOfObject.setSelection(0);
                } else {
                    int position = wardsOfObjectSpinnerAdapter.findItemEqual(currentProject.wardId);
                    spWardsOfObject.setSelection(position);
                }
            }
        }
    }

    /**
     * Puts each fixed spinner on a single-item list holding the host's value, and loads the full
     * object district list from the parent activity.
     */
    private void setUpDataDefault() {
        List<ProjectObjectSimpleOptionItemModel> defaultDataDistrictObject = new ArrayList<>();
        defaultDataDistrictObject.add(currentDistrict);
        projectObjectDistrictSpinnerAdapter.notifyDataChanged(defaultDataDistrictObject);
        List<ProjectObjectSimpleOptionItemModel> defaultDataBranch = new ArrayList<>();
        defaultDataBranch.add(currentBranch);
        projectObjectBranchSpinnerAdapter.notifyDataChanged(defaultDataBranch);
        List<ProjectObjectSimpleOptionItemModel> defaultDataProject = new ArrayList<>();
        defaultDataProject.add(currentProject);
        projectObjectspinnerAdapter.notifyDataChanged(defaultDataProject);
        districtOfObjectSpinnerAdapter.notifyDataChanged(parentActivity.getListDistrict());
    }

    /**
     * ID of the object district whose wards were last requested; the district listener compares
     * against it to avoid duplicate requests.
     */
    private String currentDistrictObject = ID_ALL;

    /**
     * Restores a saved object. The project becomes a single-item list, branch and district get the
     * full lists with the saved IDs selected, and then the address comes either from the saved
     * detail or from new geocoding. The note, cab type, type and images are restored after that.
     */
    private void updateDetail(ObjectInfoModel detail) {
        List<ProjectObjectSimpleOptionItemModel> listProject = new ArrayList<>();
        listProject.add(new ProjectObjectSimpleOptionItemModel(detail.getProjectId(), detail.getProjectName()));
        projectObjectspinnerAdapter.notifyDataChanged(listProject);
        List<ProjectObjectSimpleOptionItemModel> listBranch = new ArrayList<>();
        listBranch.addAll(parentActivity.getListBranch());
        projectObjectBranchSpinnerAdapter.notifyDataChanged(listBranch);
        int branchPos = projectObjectBranchSpinnerAdapter.findItemEqual(detail.getBranchId());
        spBranch.setSelection(branchPos);
        List<ProjectObjectSimpleOptionItemModel> listDistrict = new ArrayList<>();
        listDistrict.addAll(parentActivity.getListDistrict());
        projectObjectDistrictSpinnerAdapter.notifyDataChanged(listDistrict);
        int districtPos = projectObjectDistrictSpinnerAdapter.findItemEqual(detail.getDistrictId());
        spDistrict.setSelection(districtPos);
        // The saved and current coordinates are compared as exact strings; any difference in
        // formatting counts as a changed location and triggers geocoding.
        if (detail.getLatlng().equals(location)) {
            Toast.makeText(parentActivity, "No change", Toast.LENGTH_SHORT).show();
            districtOfObjectSpinnerAdapter.notifyDataChanged(parentActivity.getListDistrict());
            int commentDistrictPos = districtOfObjectSpinnerAdapter.findItemEqual(detail.getDistrictIdObject());
            spDistrictOfObject.setSelection(commentDistrictPos);
            edtAddress.setText(detail.getAddress());
        } else {        // if location change then auto get and fill address vs district
            mappingAddressInfo();
        }
        tvLocation.setText(location);
        edtNote.setText(detail.getNote());
        // cabType is kept as a string because onClick passes it to GetDungLuong inside a String
        // array.
        cabType = String.valueOf(detail.getCabType());
        idPortPonTypeDefault = detail.getType();
        String imageRaw = detail.getImages();
        if (!TextUtils.isEmpty(imageRaw)) {
            // Each comma-separated link becomes one ImageBase, labelled by its index through the
            // image position map. For example, "a,b" yields two images labelled for slots 0 and 1.
            // updateDataStep runs only when at least one link is present.
            String[] imgArr = imageRaw.split(",");
            for (int i = 0; i < imgArr.length; i++) {
                String link = imgArr[i];
                ImageBase imageData = new ImageBase();
                imageData.setLink(link);
                imageData.setLabel(Common.getLabelImage(i, getMapPositionImage()));
                mImageList.add(imageData);
            }
            updateDataStep();
        }
    }

    @Override
    public void injectAndPrepareInfoData(ImportObjectRequestModel model) {
        String address = edtAddress.getText().toString().trim();
        String projectId;
        String tdPort;
        String tdName;
        String note;
        // A position of -1 is the spinner's "no selection" value.
        if (spProject.getSelectedItemPosition() == -1) {
            showAlertMessage(UtilHelper.getStringRes(R.string.mgs_project_object_choise_project));
        } else if (spPortDuKien.getSelectedItemPosition() == -1) {
            showAlertMessage(UtilHelper.getStringRes(R.string.mgs_project_object_enter_port_value));
        } else if (TextUtils.isEmpty(address)) {
            showAlertMessage(UtilHelper.getStringRes(R.string.mgs_project_object_enter_adress));
        } else if (projectObjectPortValueSpinnerAdapter.getItem(spPortDuKien.getSelectedItemPosition()).getID().matches("-1|0|")) {
            showAlertMessage(UtilHelper.getStringRes(R.string.mgs_project_object_enter_port_value));
        } else if (districtOfObjectSpinnerAdapter.getItem(spDistrictOfObject.getSelectedItemPosition()).getID().matches("-1|0|")) {
            showAlertMessage(UtilHelper.getStringRes(R.string.mgs_project_object_enter_district_object_value));
        } else if (wardsOfObjectSpinnerAdapter.getItem(spWardsOfObject.getSelectedItemPosition()).getID().matches("-1|0|")) {
            showAlertMessage(UtilHelper.getStringRes(R.string.mgs_project_object_enter_wards_object_value));
        } else if (mImageList.size() < 1) {
            showAlertMessage(UtilHelper.getStringRes(R.string.mgs_project_object_enter_images) + MIN_IMAGE + UtilHelper.getStringRes(R.string.mgs_img));
        } else {
            // Every check has passed at this point; requireNonNull throws if an adapter still
            // returns null for its selected position.
            projectId = Objects.requireNonNull(projectObjectspinnerAdapter.getItem(spProject.getSelectedItemPosition())).ID;
            tdPort = Objects.requireNonNull(projectObjectPortValueSpinnerAdapter.getItem(spPortDuKien.getSelectedItemPosition())).getName();
            tdName = tvLocation.getText().toString();
            note = edtNote.getText().toString();
            model.projectID = projectId;

            // Without a nearby-radius model, tempId and radius keep whatever the model already
            // held; with one, missing values become empty strings.
            if (nearByRadiusModel != null) {
                String tmpID = TextUtils.isEmpty(nearByRadiusModel.tempId) ? "" : nearByRadiusModel.tempId;
                String radius = !TextUtils.isEmpty(nearByRadiusModel.radius) ? nearByRadiusModel.radius : "";
                model.tempId = tmpID;
                model.radius = radius;
            }
            // model.tdName receives the chosen port name, and model.latlng receives the text shown
            // in the location view.
            model.tdName = tdPort;
            model.latlng = tdName;
            model.note = note;
            // The flag from the port listener: 1 when the last port chosen passed
            // calculatorChangePort, 0 otherwise.
            model.warning = warning;
            model.baseImages = mImageList;
            model.address = address;
            model.districtId = Objects.requireNonNull(projectObjectDistrictSpinnerAdapter.getItem(spDistrict.getSelectedItemPosition())).ID;
            model.branchId = Objects.requireNonNull(projectObjectBranchSpinnerAdapter.getItem(spBranch.getSelectedItemPosition())).ID;
            model.districtIdObject = Objects.requireNonNull(districtOfObjectSpinnerAdapter.getItem(spDistrictOfObject.getSelectedItemPosition())).ID;
            model.wardIdObject = Objects.requireNonNull(wardsOfObjectSpinnerAdapter.getItem(spWardsOfObject.getSelectedItemPosition())).ID;
            model.objectId = objectId;
        }
    }


    @Override
    public String validateFields() {
        return "";
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_object_info_base_fragment;
    }

    @Override
    public void onProcessing() {
    }

    public HashMap<String, Integer> getMapPositionImage() {
        return mMapPositionImage;
    }

    @Override
    public void setMapPositionImage(HashMap<String, Integer> mMapPositionImage) {
        this.mMapPositionImage = mMapPositionImage;
    }

    /**
     * Detaches the port adapter, so the spinner is empty while onClick waits for the new list.
     */
    private void clearPortData() {
        spPortDuKien.setAdapter(null);
    }


    /**
     * Does nothing once the fragment has no activity. The dialog cannot be cancelled by tapping
     * outside it, so the OK button is the only way to close it.
     */
    private void showAlertMessage(String message) {
        if (getActivity() != null) {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(UtilHelper.getStringRes(R.string.lbl_notify));
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialog, which) -> alertDialog.dismiss());
            alertDialog.show();
        }
    }

    /**
     * Index of the port confirmed in the warning dialog, or of the saved port restored in history
     * mode.
     */
    int currentPortValueSelected = 0;
    private int warning = 0;

    /**
     * Returns the first index whose name equals value exactly, or -1 when none does.
     */
    private int getPosition(List<ProjectObjectSimpleOptionItemModel> data, String value) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getName().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the number at the end of the last word of the port name and checks it against free
     * capacity. Example: "A 16port" gives the last word "16port", which is split on "port" to give
     * 16; with portcontrong 20 and tapdiemhienhuu 3, the free count is 17, and 17 >= 16 returns
     * true. Any exception, such as a non-numeric word or a null nearByRadiusModel, returns false.
     */
    private boolean calculatorChangePort(String value) {
        boolean isAllow = false;
        try {
            String[] portValue = value.split(" ");
            String countPort = portValue[portValue.length - 1].toLowerCase();
            String[] portArr = countPort.split("port");

            int countPortMax = Integer.parseInt(portArr[0]);
            int countPortAllow = nearByRadiusModel.getPortcontrong() - nearByRadiusModel.getTapdiemhienhuu();
            if (countPortAllow >= countPortMax) {
                isAllow = true;
            }
        } catch (Exception e) {

        }
        return isAllow;
    }

    /**
     * Only new objects on ProjectObjectsActivity are handled: the project ID saved by the activity
     * is looked up in ProjectList, and its index is selected. An ID of -1 means no project was
     * saved.
     */
    private void updateProjectHasSelectBefore() {
        if (getActivity() instanceof ProjectObjectsActivity) {
            if (info != null) {         //update object data

            } else {
                if (getActivity() != null) {
                    int id = ((ProjectObjectsActivity) getActivity()).getIdSelectedProject();
                    if (id != -1) {
                        int count = 0;
                        for (ListDungLuongModel item : ProjectList) {
                            if (item.getId() == id) {
                                spProject.setSelection(count);
                                break;
                            }
                            count++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects the project whose ID matches the saved detail; an empty saved ID is read as "0", and
     * a non-numeric ID throws NumberFormatException.
     */
    private void setProjectDetailInfo() {
        if (ProjectList != null && !ProjectList.isEmpty() && info != null) {
            int count = 0;
            for (ListDungLuongModel item : ProjectList) {
                if (item.getId() == Integer.parseInt(!TextUtils.isEmpty(info.getProjectId()) ? info.getProjectId() : "0")) {
                    spProject.setSelection(count);
                    break;
                }
                count++;
            }
        }
    }

    /**
     * Uses the spinner position directly as an index into ProjectList, so the two must be in the
     * same order; a position of -1 throws.
     */
    private void saveIdProjectSelected() {
        if (getActivity() != null && getActivity() instanceof ProjectObjectsActivity) {
            int id = ProjectList.get(spProject.getSelectedItemPosition()).getId();
            ((ProjectObjectsActivity) getActivity()).saveSelectedProject(id);
        }
    }

    @Override
    public Location getCurrentLocation() {
        LatLng latlng = Common.convertLatLng(location);
        Location location = new Location("");
        location.setLatitude(latlng.latitude);
        location.setLongitude(latlng.longitude);
        return location;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each cab option sets cabType, clears the port spinner and, after 250 ms, loads a port list
     * of that type into a plain ArrayAdapter on the port spinner.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutRadioButton_ftth:
                cabType = FTTH_TYPE;
                clearPortData();
                // The lambda reads the cabType field when it runs, so a second tap within the 250
                // ms delay decides the type of both requests.
                new Handler().postDelayed(() -> new GetDungLuong(getActivity(), new String[]{cabType}, list -> {
                    ArrayAdapter gdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
                    gdapter.setDropDownViewResource(R.layout.spinner_item);
                    spPortDuKien.setAdapter(gdapter);
                }), 250);
                break;
            case R.id.layoutRadioButton_adsl:
                cabType = ADSL_TYPE;
                clearPortData();
                new Handler().postDelayed(() -> new GetDungLuong(getActivity(), new String[]{cabType}, list -> {
                    ArrayAdapter gdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
                    gdapter.setDropDownViewResource(R.layout.spinner_item);
                    spPortDuKien.setAdapter(gdapter);
                }), 250);
                break;
            case R.id.layoutRadioButton_pon:
                cabType = PON_TYPE;
                clearPortData();
                new Handler().postDelayed(() -> new GetDungLuong(getActivity(), new String[]{cabType}, list -> {
                    ArrayAdapter gdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, list);
                    gdapter.setDropDownViewResource(R.layout.spinner_item);
                    spPortDuKien.setAdapter(gdapter);
                }), 250);
                break;
            case R.id.tv_tool_location:
                // The location tap only acts when the parent activity is the history activity.
                if (parentActivity instanceof ProjectObjectHistoryActivity) {
                    ProjectObjectHistoryActivity projectObjectHistoryActivity = (ProjectObjectHistoryActivity) parentActivity;
                    projectObjectHistoryActivity.onBackHistory();
                }
        }
    }

    @Override
    public void onGetWardsCompleted(boolean hasError, String message, List<ProjectObjectSimpleOptionItemModel> result) {
        if (!hasError) {
            wardsOfObjectSpinnerAdapter.notifyDataChanged(result);
            if (isHistory && !isUpdateInfo) {
                int parentPos = wardsOfObjectSpinnerAdapter.findItemEqual(info.getWardIdObject());
                spWardsOfObject.setSelection(parentPos);
                isUpdateInfo = true;
            } else {
                autoFillOptionWards();
            }
        }
    }

    @Override
    public void onGetPortValueCompleted(boolean hasError, String message, List<ProjectObjectSimpleOptionItemModel> result) {
        if (!hasError) {
            result.add(0, new ProjectObjectSimpleOptionItemModel("-1", UtilHelper.getStringRes(R.string.message_project_object_choise_port_value)));
            projectObjectPortValueSpinnerAdapter.notifyDataChanged(result);
            if (isHistory) {
                currentPortValueSelected = getPosition(result, info.getName());
                spPortDuKien.setSelection(currentPortValueSelected);
            }
        }
    }
}
