/*
 * Third checklist step screen for a CheckListPopTuDauNhayModel: it holds a free-text note and up
 * to two images, and saves or uploads the whole checklist from its menu. onCreate configures the
 * shared FragmentPopBase (image limit, slot map, step number, pop type) and reads the update flag.
 * onCreateView binds the views once and fills them from any step 3 data already in mChecklistPop.
 * When a menu action is chosen, the current note and images are rebuilt into a fresh
 * PopTuDauNhayStep3, stored back into the checklist, and the full step list goes to startUpload or
 * saveData.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopTuDauNhayModel;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.model.popModel.PopTuDauNhayStep3;

public class FragmentPopTuDauNhayStep3 extends FragmentPopBase {
    /**
     * Matches the two slot keys put into mMapPositionImage in onCreate, so both limits must change
     * together.
     */
    private static final int MAX_IMAGE = 2;
    private static final int STEP_NUMBER = 3;

    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;

    @BindView(R.id.ghi_chu)
    EditText mEdtNote;

    /**
     * Maps each image slot key to its index ("other1" to 0, "other2" to 1); it is handed to the
     * base class through setMapPositionImage.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();
    private PopTuDauNhayStep3 mPopTuDauNhayStep3 = new PopTuDauNhayStep3();
    /**
     * Comes from the "isUpdateChecklist" argument and stays false when there are no arguments. It
     * changes which menu actions are shown.
     */
    private boolean mIsUpdateCheckList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("other1", 0);
        mMapPositionImage.put("other2", 1);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        setTypePop("4");

        if (getArguments() != null) {
            mIsUpdateCheckList = getArguments().getBoolean("isUpdateChecklist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and kept in mView. When the fragment returns from the back
        // stack, binding, the mImageList reset and loading saved data are all skipped, so edits
        // made on screen are kept.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if (mView != null) {
                ButterKnife.bind(this, mView);
            }

            mImageList = new ArrayList<>();

            // Saved images and the note are loaded only when the checklist is the step 3 model
            // type and actually holds a step 3 object. Otherwise mImageList stays empty and the
            // default mPopTuDauNhayStep3 is left as is.
            if (mChecklistPop != null && mChecklistPop instanceof CheckListPopTuDauNhayModel) {
                mPopTuDauNhayStep3 = ((CheckListPopTuDauNhayModel) mChecklistPop).getPopTuDauNhayStep3();
                if (mPopTuDauNhayStep3 != null) {
                    mImageList.addAll(mPopTuDauNhayStep3.getArrayImage());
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

        // This screen never offers a next button; it only sets the toolbar title for this step.
        mListener.hideNextButton();
        mListener.showTitleToolbar("F3");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checklist, menu);
        // In update mode, save is hidden (setVisible(!true) gives false) and upload is moved onto
        // the action bar when there is room. In normal mode the menu stays as inflated.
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
        long now = SystemClock.elapsedRealtime();
        // Ignore repeated clicks within 500 ms
        if (now - lastClickMillis > 500L && mChecklistPop != null && mChecklistPop instanceof CheckListPopTuDauNhayModel) {
            int id = item.getItemId();
            ((CheckListPopTuDauNhayModel) mChecklistPop).setPopTuDauNhayStep3(getPopTuDauNhayStep3());
            List<PopBase> popBaseList = ((CheckListPopTuDauNhayModel) mChecklistPop).getStepList();
            String description = mEdtNote.getText().toString();
            if (id == R.id.action_upload) {
                startUpload(mPopMaintainModel, popBaseList, description);
            } else if (id == R.id.action_save) {
                saveData(mPopMaintainModel, popBaseList, description);
            }
        }
        // The timestamp is updated on every call, including ignored ones, so a steady run of taps
        // less than 500 ms apart keeps being ignored.
        lastClickMillis = now;
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadDataToView() {
        super.loadDataToView();
        mEdtNote.setText(mPopTuDauNhayStep3.getGhiChu());
    }

    /**
     * Builds a new object on each call with a fixed title, the current note text and mImageList,
     * rather than changing the loaded mPopTuDauNhayStep3.
     */
    private PopTuDauNhayStep3 getPopTuDauNhayStep3() {
        PopTuDauNhayStep3 popTuDauNhayStep3 = new PopTuDauNhayStep3();
        popTuDauNhayStep3.setTitle("Các công việc khác (nếu có)");
        popTuDauNhayStep3.setGhiChu(mEdtNote.getText().toString());
        popTuDauNhayStep3.setArrayImage(mImageList);
        return popTuDauNhayStep3;
    }

    @Override
    public String checkField() {
        return "";
    }
}
