/*
 * Base activity for map screens where the user picks a branch, a district and a project from three
 * chained spinners inside a custom snackbar, then saves and applies that choice. setupDataFirst
 * creates the presenter and asks for branches. Each completion callback fills its adapter and
 * reselects the ID saved in shared preferences. Only when that selection holds does it request the
 * next level, so data flows branches → districts → projects. Confirm saves the IDs and the spinner
 * positions in mapSelectedSpinner, and Cancel restores those positions. The class also shares one
 * progress dialog across loads and uploads, and draws labelled marker bitmaps for the map.
 */
package v2.rad.inf.mobimap.import_object.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.custom.CustomSnackbar;
import fpt.inf.rad.core.custom.SnackbarView;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.util.CoreUtilHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.googlemap.GeneralGoogleMap;
import v2.rad.inf.mobimap.import_object.adapter.ProjectObjectSpinnerAdapter;
import v2.rad.inf.mobimap.import_object.model.ObjectInputGetNearBy;
import v2.rad.inf.mobimap.import_object.model.ObjectProjectOption;
import v2.rad.inf.mobimap.import_object.model.ProjectItemModel;
import v2.rad.inf.mobimap.import_object.model.ProjectObjectSimpleOptionItemModel;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectMainPresenter;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectPresenter;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectPresenterImpl;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectDetailComponent;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectMainView;
import v2.rad.inf.mobimap.model.ObjectShortModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class ProjectObjectBaseActivity extends BaseGetTokenIStorageActivity implements ProjectObjectDetailComponent, ProjectObjectMainView {

    /**
     * These three constants are keys into mapSelectedSpinner and selectors for
     * getDataForImport/getDataForHistory, so each must stay distinct and match the switch cases
     * below.
     */
    private static final int PROJECT_ID = 0;
    private static final int BRANCH_ID = 1;
    private static final int DISTRICT_ID = 2;
    ProjectObjectMainPresenter projectObjectMainPresenter;
    protected GeneralGoogleMap map;
    protected String mToken;

    Spinner spinnerProject;
    Spinner spinnerBranchProject;
    Spinner spinnerDistrictProject;

    protected ProjectObjectSpinnerAdapter projectObjectSpinnerAdapter;
    protected ProjectObjectSpinnerAdapter projectObjectBranchSpinnerAdapter;
    protected ProjectObjectSpinnerAdapter projectObjectDistrictSpinnerAdapter;

    /**
     * Spinner positions from the last confirmed choice, keyed by PROJECT_ID/BRANCH_ID/DISTRICT_ID;
     * -1 means nothing has been confirmed yet, which refreshSpinnerData treats as position 0.
     */
    protected HashMap<Integer, Integer> mapSelectedSpinner;

    //business
    protected ProjectObjectPresenter projectObjectPresenter;
    /**
     * Created in onCreate, handed to the presenter in setupDataFirst and disposed in onDestroy.
     */
    protected CompositeDisposable compositeDisposable;

    //ui
    protected CustomSnackbar snackBarOptionChange;
    /**
     * Created lazily by showDialog and reused for every later load or upload, so there is at most
     * one progress dialog per activity instance.
     */
    protected ProgressDialog mProgressDialog;

    //data
    protected boolean isHistory = false;


    public ProjectObjectMainPresenter getProjectObjectMainPresenter() {
        return projectObjectMainPresenter;
    }

    /**
     * True for ProjectObjectsActivity and any subclass of it; the confirm handler uses this to
     * require a real district before importing.
     */
    public boolean isImportNewObject() {
        if (this instanceof ProjectObjectsActivity)
            return true;
        return false;
    }

    @Override
    public void onUploadInProcess() {
        showDialog();
    }

    @Override
    public void onUploadCompleted(final boolean isError, String message) {
        // The progress dialog is closed before the result dialog opens; pressing OK first lets the
        // subclass react in onDismissDialog and then reloads the map.
        dismissDialog();
        Common.showDialog(this, message, UtilHelper.getStringRes(R.string.lbl_ok_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onDismissDialog();
                reloadMap();
            }
        });
    }

    public abstract void onDismissDialog();

    /**
     * Empty by default, so after an upload the map only refreshes in subclasses that override
     * this.
     */
    protected void reloadMap() {

    }

    @Override
    public String getToolName() {
        return "ProjectObject";
    }


    /**
     * Reads the adapter item at the spinner's current position; a non-ProjectItemModel or null
     * item yields an empty ProjectItemModel instead of null, so callers can read its fields
     * without a null check.
     */
    public ProjectItemModel getProjectInfo() {

        ProjectObjectSimpleOptionItemModel item = projectObjectSpinnerAdapter.getItem(spinnerProject.getSelectedItemPosition());
        if (item instanceof ProjectItemModel) {
            return (ProjectItemModel) item;
        }
        return new ProjectItemModel("", "");
    }

    public ProjectObjectSimpleOptionItemModel getBranchInfo() {
        return projectObjectBranchSpinnerAdapter.getItem(spinnerBranchProject.getSelectedItemPosition());
    }

    public List<ProjectObjectSimpleOptionItemModel> getListBranch() {
        return projectObjectBranchSpinnerAdapter.getData();
    }

    public List<ProjectObjectSimpleOptionItemModel> getListDistrict() {
        return projectObjectDistrictSpinnerAdapter.getData();
    }

    public List<ProjectObjectSimpleOptionItemModel> getListDuAn() {
        return projectObjectSpinnerAdapter.getData();
    }

    public ProjectObjectSimpleOptionItemModel getDistrictInfo() {
        return projectObjectDistrictSpinnerAdapter.getItem(spinnerDistrictProject.getSelectedItemPosition());
    }

    /**
     * The first call builds a non-cancelable indeterminate dialog and shows it. Later calls reuse
     * it and show it only if it is hidden, so repeated processing callbacks never stack dialogs.
     */
    public void showDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    protected void initializationTokenIstorage(String token) {
        mToken = token;
    }

    /**
     * The layout is set and ButterKnife-bound before initViewSuccess, so subclasses can use bound
     * views there; spinner state is reset after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableCheckGPS();
        super.onCreate(savedInstanceState);
        setContentView(getResourceLayoutID());
        ButterKnife.bind(this);
        // Stored once here so getProjectObject can pass the history flag to the presenter without
        // repeating the type check.
        isHistory = this instanceof ProjectObjectHistoryActivity;
        compositeDisposable = new CompositeDisposable();
        initViewSuccess();
        setUpSpinnerData();
    }

    /**
     * Resets all three remembered positions to -1, so a Cancel before any Confirm falls back to
     * the first row of each spinner.
     */
    protected void setUpSpinnerData() {
        mapSelectedSpinner = new HashMap<>();
        mapSelectedSpinner.put(PROJECT_ID, -1);
        mapSelectedSpinner.put(BRANCH_ID, -1);
        mapSelectedSpinner.put(DISTRICT_ID, -1);
    }

    abstract int getResourceLayoutID();

    abstract void initViewSuccess();

    /**
     * Must run before getDistrict or getProjectObject do anything, since both skip when the
     * presenter is null. Branch results arriving before setUpOptionsView has built the adapters
     * are dropped by onGetBranchCompleted.
     */
    protected void setupDataFirst() {

        projectObjectPresenter = new ProjectObjectPresenterImpl(this, compositeDisposable);
        projectObjectPresenter.getBranches();
    }


    /**
     * Restores the last confirmed selection, for example after Cancel. A missing map entry falls
     * back to the spinner's current position, and -1 becomes 0. Positions are restored top-down,
     * branch then district then project. A lower level is touched only when the level above
     * accepted its index and the index is within that adapter's count; an out-of-range index
     * resets that spinner to 0 and stops.
     */
    protected void refreshSpinnerData() {
        int branchSelectedIndex = mapSelectedSpinner.get(BRANCH_ID) == null ?
                spinnerBranchProject.getSelectedItemPosition() : mapSelectedSpinner.get(BRANCH_ID);
        if (branchSelectedIndex == -1) branchSelectedIndex = 0;
        int districtSelectedIndex = mapSelectedSpinner.get(DISTRICT_ID) == null ?
                spinnerDistrictProject.getSelectedItemPosition() : mapSelectedSpinner.get(DISTRICT_ID);
        if (districtSelectedIndex == -1) districtSelectedIndex = 0;
        int projectSelectedIndex = mapSelectedSpinner.get(PROJECT_ID) == null ?
                spinnerProject.getSelectedItemPosition() : mapSelectedSpinner.get(PROJECT_ID);
        if (projectSelectedIndex == -1) projectSelectedIndex = 0;


        if (branchSelectedIndex > projectObjectBranchSpinnerAdapter.getCount() - 1) {
            spinnerBranchProject.setSelection(0);
        } else {
            spinnerBranchProject.setSelection(branchSelectedIndex);
            // If setSelection did not take the index, for example because the adapter is being
            // refilled, the district and project spinners are left alone so they keep matching the
            // branch shown.
            if (branchSelectedIndex == spinnerBranchProject.getSelectedItemPosition()) {
                if (districtSelectedIndex > projectObjectDistrictSpinnerAdapter.getCount() - 1) {
                    spinnerDistrictProject.setSelection(0);
                } else {
                    spinnerDistrictProject.setSelection(districtSelectedIndex);
                    if (districtSelectedIndex == spinnerDistrictProject.getSelectedItemPosition()) {
                        if (projectSelectedIndex > projectObjectSpinnerAdapter.getCount() - 1) {
                            spinnerProject.setSelection(0);
                        } else {
                            spinnerProject.setSelection(projectSelectedIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the presenter for the branch's districts; an empty branch ID or a missing presenter
     * makes this a no-op, and the answer comes back in onGetDistrictCompleted.
     */
    protected void getDistrict(String branchID) {
        if (projectObjectPresenter != null && !branchID.isEmpty()) {
            projectObjectPresenter.getDistricts(branchID);
        }
    }

    /**
     * Loads projects only when both the selected district and branch have non-empty IDs; no
     * coordinates are passed, and the history flag tells the presenter which list to load, with
     * results delivered to onGetProjectObjectsCompleted.
     */
    protected void getProjectObject() {
        if (projectObjectPresenter != null && !getDistrictInfo().ID.isEmpty()
                && !getBranchInfo().getID().isEmpty()) {
            projectObjectPresenter.getProjectObjectName(new ObjectInputGetNearBy(getBranchInfo().ID,
                    getDistrictInfo().ID, null, null), isHistory);
        }
    }


    /**
     * Binds the three spinners inside the snackbar view and gives each its own adapter with a
     * hint. It then chains them: choosing a branch loads its districts, and choosing a district
     * loads its projects. The listeners are attached before setAdapter.
     */
    public void setUpOptionsView(View snbOptionChange) {

        spinnerProject = snbOptionChange.findViewById(R.id.snbProjectHistoryOption_spnProjectName);
        spinnerBranchProject = snbOptionChange.findViewById(R.id.snbProjectHistoryOption_spnBranch);
        spinnerDistrictProject = snbOptionChange.findViewById(R.id.snbProjectHistoryOption_spnDistrict);

        projectObjectSpinnerAdapter = new ProjectObjectSpinnerAdapter(this, spinnerProject);
        projectObjectSpinnerAdapter.setHint(UtilHelper.getStringRes(R.string.lbl_project_object_choise_project));

        projectObjectBranchSpinnerAdapter = new ProjectObjectSpinnerAdapter(this, spinnerBranchProject);
        projectObjectBranchSpinnerAdapter.setHint(UtilHelper.getStringRes(R.string.lbl_project_object_choise_branch));

        projectObjectDistrictSpinnerAdapter = new ProjectObjectSpinnerAdapter(this, spinnerDistrictProject);
        projectObjectDistrictSpinnerAdapter.setHint(UtilHelper.getStringRes(R.string.lbl_project_object_choise_district));

        Button btnCancel = snbOptionChange.findViewById(R.id.snbProjectHistoryOption_btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops any unconfirmed picks by putting the spinners back at their last
                // confirmed positions before hiding the snackbar.
                refreshSpinnerData();
                snackBarOptionChange.dismiss();
            }
        });

        // A null item (nothing selected) does not trigger a district request.
        projectObjectBranchSpinnerAdapter.setOnItemSelectedListener(new ProjectObjectSpinnerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                ProjectObjectSimpleOptionItemModel item = projectObjectBranchSpinnerAdapter.getItem(position);
                if (item != null) {
                    getDistrict(item.ID);
                }
            }
        });

        // A non-null district starts a project load that reads the branch and district from the
        // spinners' current selections, not from this position.
        projectObjectDistrictSpinnerAdapter.setOnItemSelectedListener(new ProjectObjectSpinnerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (projectObjectDistrictSpinnerAdapter.getItem(position) != null) {
                    getProjectObject();
                }
            }
        });

        spinnerProject.setAdapter(projectObjectSpinnerAdapter);
        spinnerBranchProject.setAdapter(projectObjectBranchSpinnerAdapter);
        spinnerDistrictProject.setAdapter(projectObjectDistrictSpinnerAdapter);


        View btnConfirm = snbOptionChange.findViewById(R.id.snbProjectHistoryOption_btnConfirm);
        // Reads the IDs under all three current positions; this assumes each adapter returns a
        // non-null item there, since getID is called directly.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String projectID = projectObjectSpinnerAdapter.getItem(spinnerProject.getSelectedItemPosition()).getID();
                String branchID = projectObjectBranchSpinnerAdapter.getItem(spinnerBranchProject.getSelectedItemPosition()).getID();
                String districtID = projectObjectDistrictSpinnerAdapter.getItem(spinnerDistrictProject.getSelectedItemPosition()).getID();

                // When importing a new object, district ID "0" is rejected with an error dialog
                // and nothing is saved; history screens accept it.
                if (isImportNewObject() && districtID.equals("0")) {
                    Common.showDialog(ProjectObjectBaseActivity.this, UtilHelper.getStringRes(R.string.mgs_project_object_select_district_error));
                    return;
                }

                // An empty project ID means no project is chosen, so the user is told the info is
                // incomplete and the snackbar stays open.
                if (!projectID.isEmpty()) {
                    handleConfirmSelectOption(new ObjectProjectOption(projectID, branchID, districtID));
                    // Positions are recorded only after handleConfirmSelectOption runs, so a later
                    // Cancel restores exactly this confirmed choice.
                    mapSelectedSpinner.put(PROJECT_ID, spinnerProject.getSelectedItemPosition());
                    mapSelectedSpinner.put(BRANCH_ID, spinnerBranchProject.getSelectedItemPosition());
                    mapSelectedSpinner.put(DISTRICT_ID, spinnerDistrictProject.getSelectedItemPosition());
                    snackBarOptionChange.dismiss();
                } else
                    Common.showDialogNotification(ProjectObjectBaseActivity.this, UtilHelper.getStringRes(R.string.mgs_project_object_choise_not_enought_info));
            }
        });

    }

    /**
     * The snackbar and its option views are built once on first use and reused afterwards, so
     * spinner contents and listeners survive between openings.
     */
    public void showCustomSnackBar(SnackbarView snackbarView) {
        if (snackBarOptionChange == null) {
            View view = LayoutInflater.from(ProjectObjectBaseActivity.this).
                    inflate(R.layout.snackbar_layout_object_project_history_option, snackbarView, false);
            snackBarOptionChange = snackbarView.make(new CustomSnackbar.CustomSnackbarBuilder(view));
            setUpOptionsView(snackBarOptionChange.getView());
        }
        snackBarOptionChange.show();
    }


    @Override
    public void onProcessing() {
        showDialog();
    }

    /**
     * Refills the branch spinner and reselects the branch whose ID is saved in shared preferences.
     * Districts are requested only when the spinner really took that index. If the saved ID is not
     * in the list, the spinner keeps whatever selection the adapter gives it.
     */
    @Override
    public void onGetBranchCompleted(boolean isError, String message, List<ProjectObjectSimpleOptionItemModel> items) {

        if (projectObjectBranchSpinnerAdapter != null) {
            projectObjectBranchSpinnerAdapter.notifyDataChanged(items);
            String dataForBranch = getADataSpinner(BRANCH_ID);
            if (dataForBranch != null) {
                // getPosition compares IDs with equals, so an ID saved as an empty string matches
                // only an item whose ID is also empty.
                int index = getPosition(items, dataForBranch);
                if (index > -1) {
                    mapSelectedSpinner.put(BRANCH_ID, index);
                    spinnerBranchProject.setSelection(index);
                    if (index == spinnerBranchProject.getSelectedItemPosition()) {
                        getDistrict(dataForBranch);
                    }
                }
            }
        }
        dismissDialog();
    }

    @Override
    public void onLoadInfosProcessing() {
        showDialog();
    }

    /**
     * An empty result clears the district adapter by passing null instead of an empty list. On
     * error the message is shown and no project load starts. Otherwise the saved district is
     * reselected. If it is missing, row 0 is selected and projects are loaded anyway.
     */
    @Override
    public void onGetDistrictCompleted(boolean isError, String message, List<ProjectObjectSimpleOptionItemModel> items) {
        if (projectObjectDistrictSpinnerAdapter == null) return;

        if (items.size() == 0) {
            projectObjectDistrictSpinnerAdapter.notifyDataChanged(null);
        } else {
            projectObjectDistrictSpinnerAdapter.notifyDataChanged(items);
        }

        if (isError) {
            Common.showDialog(this, message);
        } else {
            String dataDistrict = getADataSpinner(DISTRICT_ID);
            if (dataDistrict != null) {
                int index = getPosition(items, dataDistrict);
                if (index > -1) {
                    mapSelectedSpinner.put(DISTRICT_ID, index);
                    spinnerDistrictProject.setSelection(index);
                    if (index == spinnerDistrictProject.getSelectedItemPosition()) {
                        getProjectObject();
                    }
                } else {
                    // Falling back to row 0 keeps the project spinner in step with a visible
                    // district even when the remembered one no longer exists for this branch.
                    spinnerDistrictProject.setSelection(0);
                    getProjectObject();
                }
            }
        }

        dismissDialog();
    }


    /**
     * An empty list clears the project spinner and shows no message. With items, errors are shown
     * as a dialog, and on success the saved project ID is reselected, or row 0 if it is absent.
     */
    @Override
    public void onGetProjectObjectsCompleted(boolean isError, String message, List<ProjectItemModel> items) {
        if (projectObjectSpinnerAdapter != null) {
            if (items.size() == 0) {
                projectObjectSpinnerAdapter.notifyDataChanged(null);
            } else {
                projectObjectSpinnerAdapter.notifyDataChanged(items);
                if (!isError) {
                    String dataForProjectObject = getADataSpinner(PROJECT_ID);
                    if (dataForProjectObject != null) {
                        // The loop keeps the last item whose ID matches; tem stays -1 when none
                        // matches. For example, with IDs [a, b, c] and saved "b", tem becomes 1.
                        int tem = -1;
                        for (ProjectItemModel item : items) {
                            if (item.getID().equals(dataForProjectObject)) {
                                tem = items.indexOf(item);
                            }
                        }
                        if (tem > -1) {
                            mapSelectedSpinner.put(PROJECT_ID, tem);
                            spinnerProject.setSelection(tem);

                        } else {
                            spinnerProject.setSelection(0);
                        }
                    }
                } else {
                    Common.showDialog(this, message);
                }
            }

        }
        dismissDialog();
    }

    /**
     * Returns the saved ID for the given level from shared preferences. Both recognised subclass
     * types read through getDataForImport, and any other subclass gets an empty string.
     */
    protected String getADataSpinner(int position) {
        if (this instanceof ProjectObjectsActivity) {
            return getDataForImport(position);
        } else if (this instanceof ProjectObjectHistoryActivity) {
            return getDataForImport(position);
        }
        return "";
    }

    /**
     * Maps a level constant to its history preference key; an unknown level returns an empty
     * string.
     */
    protected String getDataForHistory(int position) {
        String dataSelected = "";
        switch (position) {
            case PROJECT_ID:
                dataSelected = UtilHelper.getSharePrefString(Constants.PROJECT_OBJECT_HISTORY_PROJECTID);
                break;
            case BRANCH_ID:
                dataSelected = UtilHelper.getSharePrefString(Constants.PROJECT_OBJECT_HISTORY_BRANCHID);
                break;
            case DISTRICT_ID:
                dataSelected = UtilHelper.getSharePrefString(Constants.PROJECT_OBJECT_HISTORY_DISTRICTID);
                break;
        }
        return dataSelected;
    }

    /**
     * Reads the keys that handleConfirmSelectOption writes, so a confirmed choice is preselected
     * on the next load; an unknown level returns an empty string.
     */
    protected String getDataForImport(int position) {
        String dataSelected = "";
        switch (position) {
            case PROJECT_ID:
                dataSelected = UtilHelper.getSharePrefString(Constants.PROJECT_OBJECT_PROJECTID);
                break;
            case BRANCH_ID:
                dataSelected = UtilHelper.getSharePrefString(Constants.PROJECT_OBJECT_BRANCHID);
                break;
            case DISTRICT_ID:
                dataSelected = UtilHelper.getSharePrefString(Constants.PROJECT_OBJECT_DISTRICTID);
                break;
        }
        return dataSelected;
    }

    /**
     * Linear scan returning the first index whose ID equals the given one, or -1 when no item
     * matches, including for an empty list.
     */
    protected int getPosition(List<ProjectObjectSimpleOptionItemModel> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getID().equals(id)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Type 7 gets img_ic_project and a green colour, other types get img_ic_project_object and a
     * blue one. The arguments land shifted in the seven-argument overload: white fills the inner
     * board, the type colour becomes the border and triangle, and the third colour becomes the
     * outer ring.
     */
    protected android.graphics.Bitmap getIcon(ObjectShortModel shortModel) {
        int resource = R.drawable.img_ic_project_object;
        if (shortModel.getType() == 7) {
            resource = R.drawable.img_ic_project;
        }
        int colorInnerBitmap = shortModel.getType() == 7 ?
                getResources().getColor(R.color.md_green_700) : getResources().getColor(R.color.md_blue_A200);
        // -1 as the third colour disables the outer ring, so objects with an image get a plain
        // bordered board, while objects without one get an amber outer ring and triangle.
        int colorBorderBitmap = shortModel.isHasImage() ? -1 :
                getResources().getColor(R.color.md_amber_600);

        return createMarkerIconByBitmap(this, resource,
                shortModel.getName(),
                getResources().getColor(R.color.md_white_1000),
                colorInnerBitmap, colorBorderBitmap, true);
    }

    /**
     * Returns just the type icon scaled to 60x60 without filtering. The drawable must be a
     * BitmapDrawable, or the cast throws ClassCastException.
     */
    protected Bitmap getIconObject(ObjectShortModel shortModel) {
        int resource = R.drawable.img_ic_project_object;
        if (shortModel.getType() == 7) {
            resource = R.drawable.img_ic_project;
        }

        return android.graphics.Bitmap.createScaledBitmap(
                (BitmapDrawable.class).cast(getResources().getDrawable(resource)).getBitmap(), 60, 60, false);
    }

    /**
     * Disposing before super.onDestroy releases whatever the presenter added to the shared
     * container, so no callback reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * Writes the three confirmed IDs to shared preferences; getDataForImport reads these same keys
     * back when the spinners are next filled. Subclasses may override to save elsewhere or add
     * behaviour.
     */
    protected void handleConfirmSelectOption(ObjectProjectOption objectProjectOption) {
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_BRANCHID, objectProjectOption.getBranchID());
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_DISTRICTID, objectProjectOption.getDistrictID());
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_PROJECTID, objectProjectOption.getProjectID());
    }

    /**
     * Uses 8 px board padding and 5 px ring padding, so with a ring colour given the board is
     * inset 5 px inside the ring and the fill another 8 px inside the border.
     */
    private android.graphics.Bitmap createMarkerIconByBitmap(Context context, int resource,
                                                             String text, int colorInnerBitmap, int colorBorderBitmap,
                                                             int colorInnerText, boolean hasShadow) {
        return createMarkerIconByBitmap(context, resource, text, colorInnerBitmap,
                colorBorderBitmap, colorInnerText, 8, 5, hasShadow);
    }

    /**
     * Passes -1 as the ring colour, so no outer ring is drawn; it uses 5 px board padding and no
     * ring padding.
     */
    private android.graphics.Bitmap createMarkerIconByBitmap(Context context, int resource,
                                                             String text, int colorInnerBitmap, int colorBorderBitmap,
                                                             boolean hasShadow) {
        return createMarkerIconByBitmap(context, resource, text, colorInnerBitmap,
                colorBorderBitmap, -1, 5, 0, hasShadow);
    }

    /*
    * Draws a rounded board with the text above the icon, joined by a small triangle.
    * colorInnerText == -1 means no outer border is drawn.
    * */
    private android.graphics.Bitmap createMarkerIconByBitmap(final Context context, final int resource,
                                                             String text, int colorInnerBitmap, int colorBorderBitmap,
                                                             int colorInnerText, int paddingBitmap, int paddingText, final boolean hasShadow) {

        // Text size scales with screen density, but the icon size, margins, triangle and radii are
        // fixed pixel values.
        Resources mResources = context.getResources();
        float scale = mResources.getDisplayMetrics().density;
        Bitmap tImage = BitmapFactory.decodeResource(mResources, resource);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap.Config viaConfig = tImage.getConfig();
        if (null == viaConfig) {
            viaConfig = Bitmap.Config.ARGB_8888;
        }
        // The icon is always forced to 60x60, so every height and position below assumes a 60 px
        // icon.
        tImage = Bitmap.createScaledBitmap(tImage, 60, 60, false);

        // Copying with the mutable flag gives an editable bitmap in the source config, or
        // ARGB_8888 when the decoded image has none.
        tImage = tImage.copy(viaConfig, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(61, 61, 61)); // text color - #3D3D3D
        paint.setTextSize((int) (17 * scale));
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        //extra room for the shadow and, when the outer border is drawn, for its padding
        int paddingShadow = hasShadow ? 10 : 0;
        boolean hasOver = colorInnerText != -1;
        int paddingOver = hasOver ? paddingText : 0;
        int paddingTotal = paddingOver + paddingBitmap;

        //height = height of text + height of image + margin + shadow + paddings on both sides
        int heightBoard = bounds.height() + tImage.getHeight() + 80 + paddingShadow;
        // Worked example for getIcon with a ring, a shadow and text bounds of 100x30: paddingTotal
        // = 5 + 8 = 13. The board height is 30 + 60 + 80 + 10 = 180, so the bitmap height is 180 +
        // 26 = 206, and the width is 100 + 80 + 10 + 26 = 216.
        int heightBitmap = heightBoard + (paddingTotal * 2);
        int widthBoard = bounds.width() + 80 + paddingShadow + (paddingTotal * 2);

        // The output is always ARGB_8888, whatever the source icon's config.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(widthBoard, heightBitmap, config); // this creates a MUTABLE bitmap

        Canvas canvas = new Canvas(bmp);

        Paint paintBitmapIcon = new Paint();

        Paint paintTriangle = new Paint();
        paintTriangle.setColor(hasOver ? colorInnerText : colorBorderBitmap);

        // The triangle base sits 20 px above the icon's top. In the 206 px example, A and B are at
        // y = 126 and x = 93/123, and the boards end at that y.
        Point triangleA = new Point(bmp.getWidth() / 2 - 15, heightBitmap - tImage.getHeight() - 20);
        Point triangleB = new Point(bmp.getWidth() / 2 + 15, heightBitmap - tImage.getHeight() - 20);
        // The tip sits at the icon's vertical middle, 176 in the example, so the icon drawn last
        // covers the lower part of the triangle.
        Point triangleC = new Point(bmp.getWidth() / 2, bmp.getHeight() - tImage.getHeight() + tImage.getHeight() / 2);

        android.graphics.Path triangley = new android.graphics.Path();
        triangley.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        triangley.moveTo(triangleA.x, triangleA.y);
        triangley.lineTo(triangleB.x, triangleB.y);
        triangley.lineTo(triangleC.x, triangleC.y);
        triangley.lineTo(triangleA.x, triangleA.y);
        triangley.close();

        //over triangley
        Paint paintOverTriangley = null;
        android.graphics.Path pathOvery = null;
        if (hasOver) {
            // The inner triangle is inset by half the ring padding, and at least 1 px, so the
            // border colour shows inside the ring colour. With paddingText 5, d = 2.
            int d = Math.max(1, paddingText / 2);
            Point triangleAnew = new Point(triangleA.x + d, triangleA.y);
            Point triangleBnew = new Point(triangleB.x - d, triangleB.y);
            Point triangleCnew = new Point(triangleC.x, triangleC.y - d);

            pathOvery = new android.graphics.Path();
            pathOvery.setFillType(android.graphics.Path.FillType.EVEN_ODD);
            pathOvery.moveTo(triangleAnew.x, triangleAnew.y);
            pathOvery.lineTo(triangleBnew.x, triangleBnew.y);
            pathOvery.lineTo(triangleCnew.x, triangleCnew.y);
            pathOvery.lineTo(triangleAnew.x, triangleAnew.y);
            pathOvery.close();


            paintOverTriangley = new Paint();
            paintOverTriangley.setColor(colorBorderBitmap);

        }


        RectF boardBorderOverRectF = new RectF();
        RectF boardBorderRectF = new RectF();
        RectF boardRectF = new RectF();

        // The rectangles nest: the ring spans the full width down to the triangle base, the border
        // is inset by the ring padding, and the fill by paddingBitmap. In the example they are
        // 0..216, 5..211 and 13..203 wide, and 0..126, 5..121 and 13..113 tall.
        if (hasOver) {
            boardBorderOverRectF.left = 0;
            boardBorderOverRectF.right = widthBoard;
            boardBorderOverRectF.top = 0;
            boardBorderOverRectF.bottom = triangleA.y;

            boardBorderRectF.left = boardBorderOverRectF.left + paddingOver;
            boardBorderRectF.right = boardBorderOverRectF.right - paddingOver;
            boardBorderRectF.top = boardBorderOverRectF.top + paddingOver;
            boardBorderRectF.bottom = boardBorderOverRectF.bottom - paddingOver;

            boardRectF.left = boardBorderRectF.left + paddingBitmap;
            boardRectF.right = boardBorderRectF.right - paddingBitmap;
            boardRectF.top = boardBorderRectF.top + paddingBitmap;
            boardRectF.bottom = boardBorderRectF.bottom - paddingBitmap;
        } else {


            boardBorderRectF.left = 0;
            boardBorderRectF.right = widthBoard;
            boardBorderRectF.top = 0;
            boardBorderRectF.bottom = triangleA.y;

            boardRectF.left = boardBorderRectF.left + paddingBitmap;
            boardRectF.right = boardBorderRectF.right - paddingBitmap;
            boardRectF.top = boardBorderRectF.top + paddingBitmap;
            boardRectF.bottom = boardBorderRectF.bottom - paddingBitmap;

        }
        // Centres the text horizontally: 216 / 2 - 100 / 2 = 58 in the example.
        int xText = bmp.getWidth() / 2 - bounds.width() / 2;
        // Places the baseline at the fill's vertical centre plus half the text height, using
        // integer division: 113/2 + 30/2 + 13/2 = 56 + 15 + 6 = 77 in the example.
        int yText = (int) boardRectF.bottom / 2 + (bounds.height() / 2) + (int) boardRectF.top / 2;

        // A shadowed marker gets corner radius 30 and a plain one 15.
        int radiusRect = 15;
        if (hasShadow) {
            radiusRect = 30;
        }

        Paint paintBoardBorderOver = new Paint();
        paintBoardBorderOver.setColor(colorInnerText);
        paintBoardBorderOver.setShadowLayer(1f, 0f, 1f, Color.GRAY);
        paintBoardBorderOver.setStyle(Paint.Style.FILL);

        Paint paintBoardBorder = new Paint();
        paintBoardBorder.setColor(colorBorderBitmap);
        paintBoardBorder.setStyle(Paint.Style.FILL);

        Paint paintBoardText = new Paint();
        paintBoardText.setColor(colorInnerBitmap);
        paintBoardText.setStyle(Paint.Style.FILL);


        // Boards are drawn outermost first so each inner one paints over the outer, leaving only
        // rims of the outer colours visible.
        if (hasOver) {
            canvas.drawRoundRect(boardBorderOverRectF, radiusRect, radiusRect, paintBoardBorderOver);
            canvas.drawRoundRect(boardBorderRectF, radiusRect, radiusRect, paintBoardBorder);
            canvas.drawRoundRect(boardRectF, radiusRect, radiusRect, paintBoardText);
        } else {
            canvas.drawRoundRect(boardBorderRectF, radiusRect, radiusRect, paintBoardBorder);
            canvas.drawRoundRect(boardRectF, radiusRect, radiusRect, paintBoardText);
        }
        // The text is drawn after the boards so it stays on top. The triangles follow, so their
        // tops overlap the boards' lower edge.
        canvas.drawText(text, xText, yText, paint);
        canvas.drawPath(triangley, paintTriangle);


        if (hasOver && pathOvery != null) {
            canvas.drawPath(pathOvery, paintOverTriangley);
        }

        // The icon is centred horizontally and aligned to the bitmap's bottom edge, covering the
        // lower part of the triangle.
        canvas.drawBitmap(tImage,
                bmp.getWidth() / 2 - tImage.getWidth() / 2,
                bmp.getHeight() - tImage.getHeight(), paintBitmapIcon);
        return bmp;
    }

    @Override
    public IStorageVersion initIStorageVersion() {
        return super.initIStorageVersion();
    }

    @Override
    public String getTimeFileStorage() {
        // Passes 0 to the core helper as the check time used for file storage.
        return CoreUtilHelper.getCheckIStorageTime(0);
    }

    @Override
    public void onGetPortValueCompleted(boolean isError, String message, List<ProjectObjectSimpleOptionItemModel> items) {

    }
}
