/*
 * Shows the last step of a POP room checklist, a note with up to two images, and uploads or saves
 * the whole checklist from its options menu. When the arguments mark an update of an existing
 * checklist, upload is shown and save is hidden. A menu tap first writes this step's note and
 * images into the shared CheckListPopRoomModel. It then passes that model's step list and the note
 * to startUpload or saveData.
 */
package v2.rad.inf.mobimap.fragment.popMaintain;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popModel.CheckListPopRoomModel;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.model.popModel.PopRoomStep9;

public class FragmentPopRoomStep9 extends FragmentPopBase {

  @BindView(R.id.layout_parent)
  LinearLayout mLayoutParent;
  @BindView(R.id.ghi_chu)
  EditText mEdtNote;
  /**
   * Starts as an empty model but can be replaced by null from the checklist, which is why
   * loadDataToView runs only after a null check.
   */
  private PopRoomStep9 mPopRoomStep9 = new PopRoomStep9();

  private static final int MAX_IMAGE = 2;
  private static final int STEP_NUMBER = 9;

  private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

  private boolean mIsUpdateCheckList = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setMaxImage(MAX_IMAGE);
    mMapPositionImage.put("other1", 0);
    mMapPositionImage.put("other2", 1);
    setMapPositionImage(mMapPositionImage);
    setStepNumber(STEP_NUMBER);
    setTypePop("1");

    // Without arguments, mIsUpdateCheckList stays false and the menu is left as inflated.
    if (getArguments() != null) {
      mIsUpdateCheckList = getArguments().getBoolean("isUpdateChecklist");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    if (mView == null) {
      mView = super.onCreateView(inflater, container, savedInstanceState);

      if (mView != null) {
        ButterKnife.bind(this, mView);
      }

      mImageList = new ArrayList<>();
      if (mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
        mPopRoomStep9 = ((CheckListPopRoomModel) mChecklistPop).getPopRoomStep9();
        if (mPopRoomStep9 != null) {
          mImageList.addAll(mPopRoomStep9.getArrayImage());
          loadDataToView();
        }
      }

      hidePopup(mLayoutParent, getActivity());
      handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
    }
    return mView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The next button is hidden here, because the flow ends through the upload and save menu
    // items.
    mListener.hideNextButton();
    mListener.showTitleToolbar("I9");
  }

  @Override
  public String checkField() {
    // This step has no validation, so it always passes.
    return "";
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_checklist, menu);
    // Only in update mode: upload is shown as an action when there is room, and save is hidden
    // because setVisible receives !true.
    if (mIsUpdateCheckList) {
      MenuItem uploadItem = menu.findItem(R.id.action_upload);
      MenuItem saveItem = menu.findItem(R.id.action_save);
      uploadItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      saveItem.setVisible(!mIsUpdateCheckList);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    long currentClickMillis = SystemClock.elapsedRealtime();
    // Taps within 500 ms of the previous one are ignored, and lastClickMillis is updated on every
    // call. With taps at 1300 and 1900 ms after one at 1000 ms, the 1300 tap is ignored, and the
    // 1900 tap runs because 1900 - 1300 is 600. So each ignored tap restarts the window.
    if (currentClickMillis - lastClickMillis > 500) {
      if (mChecklistPop != null && mChecklistPop instanceof CheckListPopRoomModel) {
        int id = item.getItemId();
        ((CheckListPopRoomModel) mChecklistPop).setPopRoomStep9(getPopRoomStep9());
        List<PopBase> stepList = ((CheckListPopRoomModel) mChecklistPop).getStepList();
        String note = mEdtNote.getText().toString();
        if (id == R.id.action_upload) {
          startUpload(mPopMaintainModel, stepList, note);
        } else if (id == R.id.action_save) {
          saveData(mPopMaintainModel, stepList, note);
        }
      }
    }
    lastClickMillis = currentClickMillis;
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void loadDataToView() {
    super.loadDataToView();
    mEdtNote.setText(mPopRoomStep9.getGhiChu());
  }

  private PopRoomStep9 getPopRoomStep9() {
    PopRoomStep9 step9 = new PopRoomStep9();
    step9.setTitle("C\u00e1c c\u00f4ng vi\u1ec7c kh\u00e1c (n\u1ebfu c\u00f3)");
    step9.setGhiChu(mEdtNote.getText().toString());
    step9.setArrayImage(mImageList);
    return step9;
  }
}
