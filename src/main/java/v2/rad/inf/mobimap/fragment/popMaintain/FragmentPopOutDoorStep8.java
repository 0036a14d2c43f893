/*
 * Shows the eighth step of the outdoor POP checklist, a free-text note with up to two images, and
 * offers upload and save actions for the whole checklist. onCreate configures the shared base
 * fragment (image limit, image-key positions, step number, POP type) and reads the update flag.
 * onCreateView inflates and binds once, then fills the note from the checklist model if step 8
 * data exists. When upload or save is tapped, the note and images are rebuilt into a new step
 * object and stored on the checklist. The full step list is then handed to the base class's upload
 * or save routine.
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
import v2.rad.inf.mobimap.model.popModel.CheckListPopOutDoorModel;
import v2.rad.inf.mobimap.model.popModel.PopBase;
import v2.rad.inf.mobimap.model.popModel.PopOutDoorStep8;

public class FragmentPopOutDoorStep8 extends FragmentPopBase{

    private static final int STEP_NUMBER = 8;
    /**
     * Matches the two keys put into mMapPositionImage in onCreate.
     */
    private static final int MAX_IMAGE = 2;

    @BindView(R.id.ghi_chu) EditText mEdtNote;
    @BindView(R.id.layout_parent) LinearLayout mLayoutParent;

    private PopOutDoorStep8 mPopOutDoorStep8 = new PopOutDoorStep8();
    /**
     * True when the fragment is opened with the isUpdateChecklist argument set. In that case the
     * save menu item is hidden.
     */
    private boolean mIsUpdateCheckList = false;
    /**
     * Maps each image key to a slot index: other1 goes to slot 0 and other2 to slot 1.
     */
    private HashMap<String, Integer> mMapPositionImage = new HashMap<>();

    public FragmentPopOutDoorStep8() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setMaxImage(MAX_IMAGE);
        mMapPositionImage.put("other1",0);
        mMapPositionImage.put("other2",1);
        setMapPositionImage(mMapPositionImage);
        setStepNumber(STEP_NUMBER);
        // Outdoor steps use type "2", while the room step in FragmentPopRoomStep1 uses "1".
        setTypePop("2");

        Bundle bundle = getArguments();
        if(bundle != null) mIsUpdateCheckList = bundle.getBoolean("isUpdateChecklist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is reused on later calls, so binding and data loading happen only the first time
        // the view is created.
        if (mView == null) { // nếu chưa có view thì khởi tạo
            mView = super.onCreateView(inflater, container, savedInstanceState);
            if(mView != null) {
                ButterKnife.bind(this, mView);
            }

            // The image list is recreated before loading, so saved step 8 images are appended to
            // an empty list.
            mImageList = new ArrayList<>();
            if(mChecklistPop != null && mChecklistPop instanceof CheckListPopOutDoorModel) {
                PopOutDoorStep8 tmp = ((CheckListPopOutDoorModel)mChecklistPop).getPopOutDoorStep8();
                // The default model from the field declaration is replaced even when tmp is null.
                // loadDataToView is only reached when it is not null.
                mPopOutDoorStep8 = tmp;
                if(tmp != null) {
                    mImageList.addAll(mPopOutDoorStep8.getArrayImage());
                    loadDataToView();
                }
            }

            hidePopup(mLayoutParent,getActivity());
            //Set note
            handleEditTextScrollable(mEdtNote, R.id.ghi_chu);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the shared next button; this step offers the upload and save menu actions instead.
        mListener.hideNextButton();
        mListener.showTitleToolbar("O8");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checklist, menu);

        MenuItem uploadMenuItem = menu.findItem(R.id.action_upload);
        MenuItem saveMenuItem = menu.findItem(R.id.action_save);
        // Only the upload action is set here to appear in the toolbar when room allows. The save
        // item keeps the setting from the menu resource.
        uploadMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // khi cập nhật checklist thì ẩn nút lưu
        if(mIsUpdateCheckList) {
            saveMenuItem.setVisible(false);
        } else {
            saveMenuItem.setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        // A tap is ignored unless more than 500 ms have passed since the previous tap. For
        // example, with taps at 10000 ms and 10300 ms, the gap of 300 is not over 500, so the
        // second tap does nothing. lastClickMillis is updated below even for ignored taps, so a
        // steady run of fast taps stays ignored.
        if (now - lastClickMillis > 500) {
            if(mChecklistPop != null && mChecklistPop instanceof CheckListPopOutDoorModel) {
                int id = item.getItemId();

                ((CheckListPopOutDoorModel)mChecklistPop).setPopOutDoorStep8(getPopOutDoorStep8());
                List<PopBase> list = ((CheckListPopOutDoorModel)mChecklistPop).getStepList();
                String traceContent = mEdtNote.getText().toString();

                if (id == R.id.action_upload) {
                    startUpload(mPopMaintainModel, list, traceContent);
                }
                else if(id == R.id.action_save) {
                    saveData(mPopMaintainModel, list, traceContent);
                }
            }
        }

        lastClickMillis = now;

        // The base handler runs for every tap, including ignored ones.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Đỗ dữ liệu lên view khi khởi tạo
     */
    @Override
    protected void loadDataToView () {
        super.loadDataToView();
        mEdtNote.setText(mPopOutDoorStep8.getGhiChu());
    }

    /**
     * Lấy dữ liệu từ view gán vào model
     */
    private PopOutDoorStep8 getPopOutDoorStep8() {
        // A new object is built on each call instead of editing mPopOutDoorStep8, which may be
        // null if the checklist had no step 8.
        PopOutDoorStep8 obj = new PopOutDoorStep8();
        obj.setTitle("Các công việc khác (nếu có)");
        obj.setGhiChu(mEdtNote.getText().toString());
        obj.setArrayImage(mImageList);

        return obj;
    }

    /**
     * Kiểm tra dữ liệu nhập
     *
     * @return Trả về thông báo lỗi nếu không hợp lệ
     */
    @Override
    public String checkField() {
        // No input rule applies to this step, so it never reports an error.
        return "";
    }
}
