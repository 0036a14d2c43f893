/*
 * Shows step 6 of a POP building checklist: a note field plus up to two images, filled from an
 * existing checklist model when one is attached. onCreate configures the shared base with the
 * image limit, image slot map, step number and type, and reads whether the screen updates an
 * existing checklist. onCreateView inflates and binds once, then restores any saved step data.
 * Choosing upload or save in the options menu writes a fresh step 6 snapshot into the checklist
 * and hands its step list to the base class's upload or save routine.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.popModel.CheckListPopBuildingModel;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.model.popModel.PopBuildingStep6;

public class FragmentPopBuildingStep6 extends FragmentPopBase {
    /**
     * Shown in the toolbar as "B6" and passed to the base as the step number.
     */
    private static final int STEP_NUMBER = 6;

    /**
     * Matches the two image slots registered in mMapPositionImage.
     */
    private static final int MAX_IMAGE = 2;

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    // Map key = position image
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    /**
     * In onCreateView this is replaced by the checklist's own step 6 object when one exists; if
     * that object is null, restoring is skipped.
     */
    private PopBuildingStep6 mPopBuildingStep6 = new PopBuildingStep6();

    /**
     * Comes from the isUpdateChecklist argument; when true, the menu shows upload in the action
     * bar and hides save.
     */
    private boolean mIsUpdateCheckList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        setMaxImage(MAX_IMAGE);
        // Key other1 maps to slot 0 and other2 to slot 1; the map is handed to the base through
        // setMapPositionImage.
        mMapPositionImage.put("other1", 0);
        mMapPositionImage.put("other2", 1);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("3");
        if (getArguments() != null) {
            mIsUpdateCheckList = getArguments().getBoolean("isUpdateChecklist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView survives across onCreateView calls, so binding, list creation and data loading run
        // only the first time; later calls return the cached view.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }
            // The new list starts empty, so the images of the saved step are the only entries
            // after restoring.
            mImageList = new ArrayList<>();

            // Load dữ liệu cũ lên view
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopBuildingModel) {
                // Only a CheckListPopBuildingModel carries step 6 data; other checklist types
                // leave the fields empty.
                mPopBuildingStep6 = ((CheckListPopBuildingModel) mChecklistPop).getPopBuildingStep6();
                if (mPopBuildingStep6 != null) {
                    mImageList.addAll(mPopBuildingStep6.getArrayImage());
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
        mListener.showTitleToolbar("B" + STEP_NUMBER);
        mListener.hideNextButton();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checklist, menu);
        // When updating, upload is promoted to the action bar if there is room, and save is hidden
        // because !mIsUpdateCheckList is false inside this branch.
        if (mIsUpdateCheckList) {
            MenuItem itemUpload = menu.findItem(R.id.action_upload);
            MenuItem itemSave = menu.findItem(R.id.action_save);
            itemUpload.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            itemSave.setVisible(!mIsUpdateCheckList);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clicks less than 500 ms apart are ignored, and lastClickMillis moves on every click. For
        // clicks at 1000, 1300 and 1900 ms, the second is dropped (300 ms gap) and the third runs
        // (600 ms gap).
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickMillis;
        lastClickMillis = currentClickTime;
        if (elapsedTime > 500 && mChecklistPop != null && mChecklistPop instanceof CheckListPopBuildingModel) {
            int id = item.getItemId();
            ((CheckListPopBuildingModel) mChecklistPop).setPopBuildingStep6(getPopBuildingStep6());

            List<PopBase> stepList = ((CheckListPopBuildingModel) mChecklistPop).getStepList();
            // The note text is what both upload and save receive as their third argument.
            String nguoiThucHien = mEdtNote.getText().toString();

            if (id == R.id.action_upload) {
                startUpload(mPopMaintainModel, stepList, nguoiThucHien);
            } else if (id == R.id.action_save) {
                saveData(mPopMaintainModel, stepList, nguoiThucHien);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        mEdtNote.setText(mPopBuildingStep6.getGhiChu());
    }

    /**
     * Builds a new object on every call from the note text and mImageList, with the title taken
     * from string resources.
     */
    private PopBuildingStep6 getPopBuildingStep6() {
        PopBuildingStep6 popBuildingStep6 = new PopBuildingStep6();
        popBuildingStep6.setTitle(getString(R.string.lbl_pop_building_step_6));
        popBuildingStep6.setGhiChu(mEdtNote.getText().toString());
        popBuildingStep6.setArrayImage(mImageList);
        return popBuildingStep6;
    }

    @Override
    public String checkField() {
        return "";
    }
}
