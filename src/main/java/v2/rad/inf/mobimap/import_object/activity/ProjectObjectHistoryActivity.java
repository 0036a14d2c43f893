/*
 * Map screen that lists the objects of a chosen project and shows a detail page for a tapped one.
 * Setup begins in initViewSuccess: it builds the map fragment, toolbar and both presenters and
 * opens the project option snackbar. Confirming an option stores projectID and asks
 * historyPresenter for that project's objects, which onGetProjectObjectsComplete draws as tagged
 * markers. Tapping a marker requests detail, which onGetObjectDetailComplete shows as a fragment
 * in frame_container; back, dismiss and delete all close that fragment, and a successful delete
 * reloads the markers for the same projectID.
 */
package v2.rad.inf.mobimap.import_object.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fpt.inf.rad.core.custom.SnackbarView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.googlemap.GeneralGoogleMap;
import v2.rad.inf.mobimap.import_object.event.OnDismissEventListener;
import v2.rad.inf.mobimap.import_object.fragment.PageProjectObjectFragment;
import v2.rad.inf.mobimap.import_object.model.ObjectNearByRadiusModel;
import v2.rad.inf.mobimap.import_object.model.ObjectProjectOption;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectHistoryPresenter;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectHistoryPresenterImpl;
import v2.rad.inf.mobimap.import_object.presenter.ProjectObjectMainPresenterImpl;
import v2.rad.inf.mobimap.import_object.view.ProjectObjectHistoryView;
import v2.rad.inf.mobimap.model.ObjectInfoModel;
import v2.rad.inf.mobimap.model.ObjectShortModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class ProjectObjectHistoryActivity extends ProjectObjectBaseActivity
    implements OnDismissEventListener, GeneralGoogleMap.OnMapInitSuccess, GeneralGoogleMap.OnMarkerClick,
    ProjectObjectHistoryView {

  private Toolbar toolbar;
  @BindView(R.id.showProjectsButton)
  TextView showProjectsButton;
  private ProgressDialog progress;

  @BindView(R.id.frame_container)
  FrameLayout frameContent;
  @BindView(R.id.addTdButton)
  TextView addTdButton;

  private ProjectObjectHistoryPresenter historyPresenter;
  private LatLng currentPosition;
  @BindView(R.id.actImportProjectHistoryObject_snvChangeOption)
  SnackbarView actImportProjectHistoryObject_snvChangeOption;
  /**
   * Project whose objects are shown; empty until an option is confirmed, and reloadMap skips the
   * fetch while it is empty.
   */
  private String projectID = "";
  /**
   * Object ID of the last tapped marker, passed on to the detail fragment.
   */
  private String objectIdMakerClick = "";

  public final boolean IS_NOT_CHECK_DISTANCE = false;
  public final int DISTANCE_CHECK = 200;

  @OnClick(R.id.showProjectsButton)
  public void onShowOptions() {
    // Reuse the existing option snackbar and only show it when hidden; build it on first use.
    if (snackBarOptionChange != null) {
      if (!snackBarOptionChange.isShown()) {
        snackBarOptionChange.show();
      }
    } else {
      showCustomSnackBar(actImportProjectHistoryObject_snvChangeOption);
    }
  }

  private void initMap() {
    map = new GeneralGoogleMap();
    map.setOnMapInitSuccess(this);
  }

  private void initComponent() {
    initMap();
    setupToolbar();
    // The map's init listener is registered before the fragment is committed, so onMapInitSuccess
    // can finish marker and location setup once the map is ready.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.map, map)
        .commit();
    // Both presenters share the same compositeDisposable.
    historyPresenter = new ProjectObjectHistoryPresenterImpl(compositeDisposable, this);
    projectObjectMainPresenter = new ProjectObjectMainPresenterImpl(compositeDisposable, this,
            initIStorageVersion());
    showCustomSnackBar(actImportProjectHistoryObject_snvChangeOption);
    setupDataFirst();
  }

  private void initMapComponent() {
    map.setOnMarkerClick(this);
    map.enableCurrentLocation(true);
    map.enableButtonChangeStyleMap(true);
    map.disableIconEPole();
  }

  private void setupToolbar() {
    String title = getIntent().getStringExtra("title");
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }
    TextView tvTitle = toolbar.findViewById(R.id.tvTitleToolbar);
    tvTitle.setText(title);
  }

  private void showObjectInfoDialog(ObjectInfoModel objectInfo) {
    FragmentManager fm = getSupportFragmentManager();
    // currentPosition and objectIdMakerClick come from the last OnMarkerClick call.
    PageProjectObjectFragment objectHistoryDialogFragment = PageProjectObjectFragment.getInstance(currentPosition, mToken, objectIdMakerClick);
    objectHistoryDialogFragment.setDetail(objectInfo);
    frameContent.setVisibility(View.VISIBLE);
    // The tag here must match the lookup in onDismissDialog, or dismissing leaves the fragment in
    // place.
    fm.beginTransaction()
        .replace(R.id.frame_container, objectHistoryDialogFragment, "PageProjectObjectHistoryFragment")
        .commit();
  }

  @Override
  protected void reloadMap() {
    if (map != null) {
      // Markers are cleared even when no project is chosen yet, leaving an empty map.
      map.cleanAll();
      if (!projectID.isEmpty()) {
        historyPresenter.getProjectObjectsByProjectId(projectID);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar up arrow goes through onBackPressed so it gets the same unsaved-data check.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Set by onBackHistory to skip the unsaved-data prompt on the next back press; reset after use.
   */
  private boolean isBackHistory = false;

  @Override
  public void onBackPressed() {

    // With the detail page open, back closes it instead of leaving the screen: directly when
    // isBackHistory is set, otherwise only after the user confirms discarding unsaved data.
    if (frameContent.getVisibility() == View.VISIBLE) {
      if (isBackHistory) {
        onDismiss();
        isBackHistory = false;
      } else {
        Common.showDialogTwoButtonNonCancelable(this,
            "Chưa lưu dữ liệu. Vẫn tiếp tục?",
            UtilHelper.getStringRes(R.string.lbl_ok_1),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                onDismiss();
              }
            },
            UtilHelper.getStringRes(R.string.lbl_cancel_vn),
            new DialogInterface.OnClickListener() {
              // Cancel does nothing, leaving the detail page open.
              @Override
              public void onClick(DialogInterface dialog, int which) {

              }
            });
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onDismiss() {
    onDismissDialog();
  }

  @Override
  public void onMapInitSuccess() {
    initMapComponent();
  }

  @Override
  public void OnMarkerClick(Object tag, LatLng currentPosition) {
    this.currentPosition = currentPosition;
    // Markers carry the object ID as their tag (set in onGetProjectObjectsComplete); a null or
    // empty tag is ignored, though currentPosition is still updated.
    String objectID = (String) tag;
    if (!TextUtils.isEmpty(objectID)) {
      objectIdMakerClick = objectID;
      historyPresenter.getProjectObjectDetailInfo(objectID);
    }
  }

  @Override
  void initViewSuccess() {
    initComponent();
  }

  @Override
  public void handleConfirmSelectOption(ObjectProjectOption option) {
    super.handleConfirmSelectOption(option);
    // Clear the old project's markers before fetching the new one so the two sets do not mix.
    map.cleanAll();
    this.projectID = option.getProjectID();
    historyPresenter.getProjectObjectsByProjectId(option.getProjectID());
  }

  @Override
  public void onDismissDialog() {
    Fragment removedFragment = getSupportFragmentManager().findFragmentByTag("PageProjectObjectHistoryFragment");
    if (removedFragment != null) {
      Common.hideSoftKeyboard(this);
      getSupportFragmentManager().beginTransaction()
          .remove(removedFragment)
          .commit();
    }
    frameContent.setVisibility(View.GONE);
  }

  @Override
  public void onGetProjectObjectsComplete(boolean isError, String message,
                                          List<ObjectShortModel> projectObjects) {
    // Cleared before drawing, so a failed or empty load also leaves the map empty.
    map.cleanAll();
    if (isError) {
      Common.showDialog(ProjectObjectHistoryActivity.this, message);
    } else {
      // An empty list is reported instead of fitting the camera, since
      // LatLngBounds.Builder.build() throws when no point was included.
      if (!projectObjects.isEmpty()) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ObjectShortModel o : projectObjects) {
          MarkerOptions markerOptions = new MarkerOptions();
          markerOptions.position(Common.convertLatLng(o.getLatlng())).draggable(true);
          Marker newMarker = map.addMarker(markerOptions);
          newMarker.setIcon(BitmapDescriptorFactory.fromBitmap(getIcon(o)));
          newMarker.setTag(o.getObjectId());
          builder.include(newMarker.getPosition());
        }
        // Fits the camera to every marker with 17 pixels of padding; for example, two objects far
        // apart make the map zoom out until both are inside.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 17);
        map.moveCamera(cu);
      } else {
        Common.showDialog(ProjectObjectHistoryActivity.this, UtilHelper.getStringRes(R.string.mgs_project_object_empty_objects));
      }
    }
    // Runs on every outcome, closing the progress dialog opened by onHistoryProcessing.
    dismissDialog();
  }

  @Override
  public void onGetObjectsNearBySelectedLocationComplete(boolean isError, String message,
                                                         ObjectNearByRadiusModel result) {

  }

  @Override
  public void onGetObjectDetailComplete(boolean isError, String message, ObjectInfoModel data) {
    if (isError) {
      Common.showDialog(ProjectObjectHistoryActivity.this, message);
    } else {
      showObjectInfoDialog(data);
    }
    dismissDialog();
  }

  @Override
  public void onHistoryProcessing() {
    showDialog();
  }

  /**
   * Asks for confirmation, then lets projectObjectMainPresenter delete the object; the result
   * arrives in onDeleteCompleted.
   */
  public void submitDelete(final String objectID) {
    Common.showDialogTwoButton(this, UtilHelper.getStringRes(R.string.msg_confirm_delete_project_object)
        , UtilHelper.getStringRes(R.string.lbl_ok_1), (dialogInterface, i) -> {
          projectObjectMainPresenter.deleteProjectObject(objectID, this);
        }, UtilHelper.getStringRes(R.string.lbl_btn_huy), (dialogInterface, i) ->
            dialogInterface.dismiss());

  }

  @Override
  public void onDeleteCompleted(boolean isError, String message) {
    // The progress dialog is closed before either result dialog is shown.
    if (mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
    if (isError) {
      Common.showDialog(this, message);
    } else {
      // After a successful delete, OK closes the detail page and reloads markers for the current
      // projectID, so the deleted object disappears.
      Common.showDialog(
          this, message,
          UtilHelper.getStringRes(R.string.lbl_ok), (dialogInterface, i) -> {
            onDismiss();
            reloadMap();
            dialogInterface.dismiss();
          });
    }
  }

  /**
   * Closes the detail page without the unsaved-data prompt when that page is visible.
   */
  public void onBackHistory() {
    isBackHistory = true;
    onBackPressed();
  }

  @OnClick(R.id.addTdButton)
  public void gotoImportObject() {
    // Opens ProjectObjectsActivity, passing the add-object label string.
    UtilHelper.switchActivity(this, ProjectObjectsActivity.class,
            UtilHelper.getStringRes(R.string.lbl_add_object));
  }

  @Override
  int getResourceLayoutID() {
    return R.layout.activity_object_history;
  }
}
