/*
 * Shows step 11 of the container checklist: a note and two image slots, with upload and save
 * actions in the toolbar menu in place of a next button. The arguments may carry a ContainerStep11
 * under "CheckListData" to refill the form, and an "isUpdateChecklist" flag that changes the menu.
 * A menu click is forwarded to mListener only when at least 300 ms have passed since the last
 * accepted click. getContainerStep11 reads the form back into a new model.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.containerModel.ContainerStep11;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentContainerStep11 extends FragmentContainerBase {
  private static final String LABEL_IMAGE_1 = "imgKhac1";
  private static final String LABEL_IMAGE_2 = "imgKhac2";
  private static final int STEP_NUMBER = 11;
  private static final int MAX_IMAGE = 2;
  @BindView(R.id.layout_parent)
  LinearLayout mLinearParent;
  @BindView(R.id.edt_note)
  EditText mEdtNote;
  private ContainerStep11 mContainerStep11;
  /**
   * True when the arguments mark an existing checklist being updated; onCreateView reads it and
   * onCreateOptionsMenu uses it.
   */
  private boolean mIsUpdateCheckList = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
    setHasOptionsMenu(true);
    setMaxImage(MAX_IMAGE);
    setStepNumber(STEP_NUMBER);
    HashMap<String, Integer> mapImageName = new HashMap<>();
    mapImageName.put(LABEL_IMAGE_1, 0);
    mapImageName.put(LABEL_IMAGE_2, 1);
    setMapPositionImage(mapImageName);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (mView == null) {
      mView = super.onCreateView(inflater, container, savedInstanceState);
      if (mView != null) {
        ButterKnife.bind(this, mView);
      }
      Common.filterEditText(mEdtNote);
      mImageList = new ArrayList<>();
      Bundle bundle = getArguments();
      if (bundle != null) {
        mIsUpdateCheckList = bundle.getBoolean("isUpdateChecklist");
        mContainerStep11 = bundle.getParcelable("CheckListData");
        if (mContainerStep11 != null) {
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
    mListener.showTitleToolbar(String.valueOf(STEP_NUMBER));
    // There is no next button on this step; upload and save are reached through the menu.
    mListener.hideNextButton();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_checklist, menu);
    // When updating, upload may show in the toolbar and save is hidden, because
    // !mIsUpdateCheckList is false inside this branch; otherwise the menu stays as inflated.
    if (mIsUpdateCheckList) {
      MenuItem upload = menu.findItem(R.id.action_upload);
      MenuItem save = menu.findItem(R.id.action_save);
      upload.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      save.setVisible(!mIsUpdateCheckList);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // Example: after a click accepted at 1000 ms, a click at 1200 ms gives 200 and is ignored
    // without moving the timestamp, so the next click accepted is one at 1301 ms or later.
    long lastClickMillis = elapsedRealtime - FragmentContainerStep11.this.lastClickMillis;
    if (lastClickMillis > 300) {
      switch (item.getItemId()) {
        case R.id.action_upload:
          mListener.onStartUpload();
          break;
        case R.id.action_save:
          mListener.onUploadLater();
          break;
      }
      FragmentContainerStep11.this.lastClickMillis = elapsedRealtime;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public String validateFields() {
    return null;
  }

  @Override
  protected void updateDataStep() {
    // Saved images are appended before the base call so that call sees them.
    mImageList.addAll(mContainerStep11.getHinhAnh());
    super.updateDataStep();
    mEdtNote.setText(mContainerStep11.getGhiChu());
  }

  /**
   * Builds a new model on every call from the raw note text and the mImageList field itself.
   */
  public ContainerStep11 getContainerStep11() {
    ContainerStep11 containerStep10 = new ContainerStep11();
    containerStep10.setTitle("Các kế hoạch khác (nếu có)");
    containerStep10.setGhiChu(mEdtNote.getText().toString());
    containerStep10.setHinhAnh(mImageList);
    return containerStep10;
  }
}
