/*
 * Shows the electric-pole entry menu as a bottom sheet: a toolbar with save and delete buttons
 * above three tabbed pages, supplied by ImportEPoleHeadMenuAdapter, that collect the pole's data
 * and images. The hosting activity sets the mode: inside ImportElectricPoleHistoryActivity an
 * existing pole is updated or deleted, and any other host inserts a new one. onAttach reads the
 * storage token and version from the host before onCreate hands them to ImportEPoleMenuPresenter.
 * On save, the child pages write into the mode's model, which is validated, confirmed and sent
 * through the presenter. The presenter answers through the view callbacks, which show a dialog and
 * then notify the host's listener.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.custom.HighlightTextView;
import fpt.inf.rad.core.dialog.DialogUtil;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.util.CoreUtilHelper;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV2Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.presenter.ImportEPoleMenuPresenter;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleActivity;
import v2.rad.inf.mobimap.import_epole.view.activity.ImportElectricPoleHistoryActivity;
import v2.rad.inf.mobimap.import_epole.view.adapter.ImportEPoleHeadMenuAdapter;
import v2.rad.inf.mobimap.import_epole.view.callback.EPoleMenuDetailStateListener;
import v2.rad.inf.mobimap.import_epole.view.callback.ImportEPoleMenuFragmentView;
import v2.rad.inf.mobimap.model.CheckNetwork;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

/**
 * Holds the models for both modes, but only the one chosen by isElectricPoleHistory() is filled
 * and uploaded; the host drives the open and closed look through setBehavior and
 * onBottomStateChange.
 */
public class ImportEPoleMenuFragment  extends Fragment implements ImportEPoleMenuFragmentView {
    @BindView(R.id.frgImportEPoleMenu_toolbar)
    Toolbar frgImportEPoleMenu_toolbar;

    @BindView(R.id.frgImportEPoleMenu_tlTopMenu)
    TabLayout tlTopMenu;

    @BindView(R.id.frgImportEPoleMenu_vpContainer)
    ViewPager vpMenuContainer;

    @BindView(R.id.frgImportEPoleMenu_tvTitleToolbar)
    TextView tvHeader;

    @BindView(R.id.frgImportEPoleMap_ivSave)
    ImageView ivUploadInfo;

    @BindView(R.id.frgImportEPoleMap_ivDelete)
    ImageView ivDeleteElectricPole;

    @BindView(R.id.frgImportEPoleMenu_vClickShow)
    ImageView vShow;

    /**
     * Its length, three, sets the ViewPager's offscreen page limit and the number of tabs that get
     * an icon, so it should match the adapter's page count.
     */
    private int[] tabIcons = {
            R.drawable.ic_one,
            R.drawable.ic_two,
            R.drawable.ic_three
    };

    private EPoleMenuDetailStateListener stateListener;
    /**
     * Set through setDetailHistoryInfo in history mode; getDetailInfo() and the delete flow read
     * its code and id, so it must be set before either is used.
     */
    public ElectricPoleDetailV3Model mDetailInfo;
    public ElectricPoleImportV3Model mImportInfo;
    public ElectricPoleUpdateV3Model mUpdateInfo;
    /**
     * Created once in onCreate and handed to the adapter in initComponentIfNeed; isAvailable
     * refuses upload while it is empty.
     */
    public ArrayList<ImageBase> mListImages;


    private BottomSheetBehavior behavior;

    private boolean isUpdate = false;
    private boolean isOpenMenu = false;
    private ImportEPoleMenuPresenter mPresenter;
    private ProgressDialog progress;
    private OnDeletedElectricPoleListener mOnDeletedElectricPoleListener;
    private OnUpdateElectricPoleListener onUpdateElectricPoleListener;
    private OnInsertElectricPoleListener onInsertElectricPoleListener;
    private String token;
    private IStorageVersion iStorageVersion;
    private ImportEPoleHeadMenuAdapter headMenuAdapter;

    public EPoleMenuDetailStateListener getStateListener() {
        return stateListener;
    }

    public boolean isOpen() {
        return isOpenMenu;
    }

    /**
     * Must be called after onViewCreated, because both the delete icon and headMenuAdapter are
     * null until then. It also replaces mUpdateInfo with a fresh model, so any update data
     * collected earlier is dropped.
     */
    public void setDetailHistoryInfo(ElectricPoleDetailV3Model detailInfo)
    {
        this.mDetailInfo = detailInfo;
        ivDeleteElectricPole.setVisibility(isElectricPoleHistory() ? View.VISIBLE : View.GONE);
        this.mUpdateInfo = new ElectricPoleUpdateV3Model();
        headMenuAdapter.notifyChildPageSetDetailData(this.mDetailInfo);
    }

    /**
     * Ignored while the adapter does not exist yet, that is, before the view has been created.
     */
    public void updateNameEPoleRelative(int position, String name)
    {
        if(headMenuAdapter != null)
        {
            headMenuAdapter.updateEPoleNameRelation(position, name);
        }
    }
    public void removeEPoleRelative(int position, String name)
    {
        if(headMenuAdapter != null)
        {
            headMenuAdapter.removeEPoleRelative(position, name);
        }
    }

    public void setMenuTitle(String title)
    {
        if(tvHeader != null)
        {
            tvHeader.setText(title);
        }
    }

    /**
     * Unlike updateNameEPoleRelative, this has no null check, so it needs the view to exist first;
     * the same holds for notifyDistrictChange and setLocation.
     */
    public void notifyRegionChange(SimpleItemModel model)
    {
        headMenuAdapter.notifyRegionChange(model);
    }
    public void notifyDistrictChange(SimpleItemModel model)
    {
        headMenuAdapter.notifyDistrictChange(model);
    }

    /**
     * Implemented by the history host activity; called only after the user confirms the success
     * dialog of a delete.
     */
    public interface OnDeletedElectricPoleListener {
        public void onDeletedElectricPole();
    }

    public interface OnUpdateElectricPoleListener
    {
        public void onUpdatedSuccessful();
    }

    public interface OnInsertElectricPoleListener
    {
        public void onInsertedSuccessful();
    }
    /**
     * onAttach has already run at this point, so token and iStorageVersion hold the host's values;
     * a host that is not a BaseGetTokenIStorageActivity leaves both null for the presenter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ImportEPoleMenuPresenter(this, token, iStorageVersion);
        this.mListImages = new ArrayList<>();
        // Only the model for the current mode is created, so the other of mUpdateInfo and
        // mImportInfo stays null until setDetailHistoryInfo runs.
        if(isElectricPoleHistory()) {
            this.mUpdateInfo = new ElectricPoleUpdateV3Model();
        } else {
            this.mImportInfo = new ElectricPoleImportV3Model();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_epole_menu, container, false);
        // Binds the @BindView fields and @OnClick handlers to this inflated view; none of them can
        // be used before this point.
        ButterKnife.bind(ImportEPoleMenuFragment.this,view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every listener is taken from the host by casting. A history host must implement both the
        // delete and update interfaces, or the cast throws ClassCastException. Any other host gets
        // no delete or update listener, so those callbacks are skipped.
        if(context instanceof BaseGetTokenIStorageActivity){
            this.token = ((BaseGetTokenIStorageActivity)context).mTokenIstorage;
            this.iStorageVersion = ((BaseGetTokenIStorageActivity)context).initIStorageVersion();
        }
        if(context instanceof ImportElectricPoleHistoryActivity)
        {
            this.mOnDeletedElectricPoleListener = (OnDeletedElectricPoleListener)context;
            this.onUpdateElectricPoleListener  = (OnUpdateElectricPoleListener) context;
        }
        if(context instanceof ImportElectricPoleActivity)
        {
            this.onInsertElectricPoleListener = (OnInsertElectricPoleListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager and tabs are built here rather than in onCreate because they need the bound
        // views and the child fragment manager.
        initComponentIfNeed();
        tvHeader.setText(UtilHelper.getStringRes(R.string.mess_entry_epole_infomation));
        // The delete button appears only in history mode, because only an existing pole has an id
        // to delete.
        ivDeleteElectricPole.setVisibility(isElectricPoleHistory() ? View.VISIBLE : View.GONE);
    }

    public void setStateListener(EPoleMenuDetailStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Despite its name, this builds a new adapter on every call, and it runs on each
     * onViewCreated.
     */
    private void initComponentIfNeed() {
        headMenuAdapter = new ImportEPoleHeadMenuAdapter(getChildFragmentManager());
        vpMenuContainer.setAdapter(headMenuAdapter);
        // A limit of three keeps every page's fragment alive. The ViewPager default of one would
        // destroy a page two tabs away from the current one.
        vpMenuContainer.setOffscreenPageLimit(this.tabIcons.length);
        headMenuAdapter.setImageListModel(this.mListImages);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vpMenuContainer.setNestedScrollingEnabled(true);
        }
        tlTopMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Closes the keyboard on each tab switch so that it does not stay over a page that
                // has no focused field.
                Common.hideSoftKeyboard(getActivity());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter, so icons must be set afterwards;
        // setupTabIcons therefore runs last.
        tlTopMenu.setupWithViewPager(vpMenuContainer);
        tlTopMenu.setTabsFromPagerAdapter(headMenuAdapter);
        setupTabIcons();
    }

    private void setupTabIcons() {
        for (int i = 0; i < tabIcons.length; i++)
        {
            TabLayout.Tab tab = tlTopMenu.getTabAt(i);
            // getTabAt returns null when the adapter has fewer pages than icons, and that index is
            // skipped.
            if(tab != null)
            {
                tab.setIcon(tabIcons[i]);
            }
        }
    }

    public void setBehavior(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Only dragging and collapsing are handled. A drag starts the open animation and notifies the
     * listener just once while the menu is closed. A collapse always runs onClose, even when the
     * menu was already closed.
     */
    public void onBottomStateChange(int state) {
        switch (state) {
            case BottomSheetBehavior.STATE_DRAGGING: {
                if (!isOpenMenu) {
                    onOpen();
                    if (stateListener != null) {
                        stateListener.onMenuOpen();
                    }
                }
                break;
            }
            case BottomSheetBehavior.STATE_COLLAPSED: {
                onClose();
                break;
            }
        }
    }

    private void rotateIconShow() {
        // Turns the show icon from 0 to 180 degrees over 500 ms to mark the open state;
        // resetIconShow continues from 180 to 360, which ends at the same look as 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(vShow, "rotation", 0, 180);
        anim.setDuration(500);
        anim.start();
    }

    private void resetIconShow() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(vShow, "rotation", 180, 360);
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Sets isOpenMenu first, so that a second drag event does not restart the animation. Over 100
     * ms the toolbar background goes from white to indigo and the title text from grey to white,
     * and the show icon is tinted white.
     */
    private void onOpen() {
        isOpenMenu = true;
        int mTo = UtilHelper.getColorRes(R.color.md_white_1000);
        int mFrom = UtilHelper.getColorRes(R.color.md_indigo_A200);
        ValueAnimator toolbarAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), mTo, mFrom);
        toolbarAnimation.setDuration(100);
        toolbarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                frgImportEPoleMenu_toolbar.setBackgroundColor(((Integer) animator.getAnimatedValue()));
            }
        });
        toolbarAnimation.start();

        int mToT = UtilHelper.getColorRes(R.color.md_grey_700);
        ValueAnimator titleAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), mToT, mTo);
        titleAnimation.setDuration(100);
        titleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                tvHeader.setTextColor(((Integer) animator.getAnimatedValue()));
            }
        });
        vShow.setColorFilter(UtilHelper.getColorRes(R.color.md_white_1000), PorterDuff.Mode.SRC_ATOP);
        titleAnimation.start();

        rotateIconShow();
    }

    private void onClose() {
        // Hides the keyboard before the sheet is shown collapsed, so that it does not stay over
        // the map.
        Common.hideSoftKeyboard(getActivity());
        isOpenMenu = false;
        int mFrom = UtilHelper.getColorRes(R.color.md_indigo_A200);
        int mTo = UtilHelper.getColorRes(R.color.md_white_1000);
        // Plays the onOpen colours in reverse: the toolbar goes from indigo back to white and the
        // title from white to grey. Clearing the color filter restores the icon's own colour.
        ValueAnimator toolbarAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), mFrom, mTo);
        toolbarAnimation.setDuration(100);
        toolbarAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                frgImportEPoleMenu_toolbar.setBackgroundColor(((Integer) animator.getAnimatedValue()));
            }
        });
        toolbarAnimation.start();

        int mToT = UtilHelper.getColorRes(R.color.md_grey_700);
        ValueAnimator titleAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), mTo, mToT);
        titleAnimation.setDuration(100);
        titleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                tvHeader.setTextColor(((Integer) animator.getAnimatedValue()));
            }
        });
        vShow.setColorFilter(null);
        titleAnimation.start();

        resetIconShow();
    }

    /**
     * Acts only in the two settled states. Collapsed opens the sheet; expanded collapses it and
     * tells the listener with false. Taps while the sheet is dragging or settling are ignored.
     */
    @OnClick({R.id.frgImportEPoleMenu_vmTitleToolbar, R.id.frgImportEPoleMenu_vClickShow})
    public void onViewClick() {
        {
            if (behavior != null) {
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    popupOpenDetailEPole();
                } else if(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    popupHideDetailEPole();
                    if (stateListener != null)
                        stateListener.onMenuClose(false);
                }
            }
        }
    }


    /**
     * Runs onOpen directly because it is driven by a tap rather than a drag. It does not call
     * stateListener.onMenuOpen.
     */
    public void popupOpenDetailEPole() {
        if (behavior != null) {
            if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                onOpen();
            }
        }
    }

    /**
     * Only requests the collapsed state; the visual reset comes from onBottomStateChange when the
     * sheet reports STATE_COLLAPSED.
     */
    public void popupHideDetailEPole() {
        if (behavior != null) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }


    /**
     * Also returns false while the fragment is detached, because getActivity() is then null, and
     * the insert mode is chosen in that case.
     */
    public boolean isElectricPoleHistory() {
        return getActivity() instanceof ImportElectricPoleHistoryActivity;
    }

    /**
     * The V3 detail model is returned through its V2 type. It is null in history mode until
     * setDetailHistoryInfo has run.
     */
    public ElectricPoleDetailV2Model getDetailInfo() {
        return this.mDetailInfo;
    }

    /**
     * Steps run in this order. The pages first copy their fields into the mode's model. Name and
     * note are then checked for special characters, allowing only ".,/:;()". isAvailable follows,
     * then the network quality, and last a confirmation dialog. Each failed check shows a message
     * and stops.
     */
    @OnClick(R.id.frgImportEPoleMap_ivSave)
    public void onUploadInfoClick() {
        if (isElectricPoleHistory()) {
            // This must come before name and note are read below, because the models hold the page
            // values only after these notify calls.
            headMenuAdapter.notifyChildPageSetUpdateData(this.mUpdateInfo);
        } else {
            headMenuAdapter.notifyChildPageSetInsertData(this.mImportInfo);
        }

        String name = isElectricPoleHistory() ? mUpdateInfo.name : mImportInfo.name;
        String note =isElectricPoleHistory() ? mUpdateInfo.note : mImportInfo.note;

        if(CoreUtilHelper.isVnContainsSpecialChar(name,true,".,/:;()"))
        {
            DialogUtil.showMessage(getActivity(), CoreUtilHelper.getStringRes(R.string.msg_col_electrict_name_unavailable));
            return;
        }
        if(CoreUtilHelper.isVnContainsSpecialChar(note,true,".,/:;()"))
        {
            DialogUtil.showMessage(getActivity(), CoreUtilHelper.getStringRes(R.string.msg_note_not_contains_special_char));
            return;
        }
        if (isAvailable()) {
            CheckNetwork.ConnectionStatusInfo info = CheckNetwork.getSpeedNetwork(getActivity());
            // An UNKNOWN or POOR downstream rating blocks the upload as well as a lost connection,
            // so a slow link stops here.
            if (info.connectionDown.equals(CheckNetwork.ConnectionQuality.UNKNOWN) || info.connectionDown.equals(CheckNetwork.ConnectionQuality.POOR)) {
                Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.mgs_network_not_working));
            } else {
                if (isElectricPoleHistory()) {
                    // The warning text has its placeholder replaced by the pole code, highlighted
                    // in red, so the user sees which pole will be overwritten.
                    Spanned mgs = HighlightTextView.create().setHighlightColor(R.color.md_red_800).getHighlightText(UtilHelper.getStringRes(R.string.mgs_warning_upload), "\\%1\\$s", getDetailInfo().getCode());
                    Common.showDialogTwoButtonNonCancelable(getActivity(), mgs, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialogInterface, i1) -> {
                        // Runs only on OK; the dialog cannot be dismissed, so the user has to
                        // choose a button. The presenter then reports back through
                        // onUpdateInfoSuccess or onUpdateInfoFailed.
                        mPresenter.updateElectricPoleInfoV3(mUpdateInfo, mListImages);
                    }, UtilHelper.getStringRes(R.string.lbl_cancel_vn), (dialogInterface, i1) -> {
                        // cancel
                    });
                } else {
                    Common.showDialogTwoButtonNonCancelable(getActivity(), UtilHelper.getStringRes(R.string.mgs_warning_insert), UtilHelper.getStringRes(R.string.lbl_ok_1), (dialogInterface, i1) -> {
                        mPresenter.insertElectricPoleInfoV3(mImportInfo, mListImages);
                    }, UtilHelper.getStringRes(R.string.lbl_cancel_vn), (dialogInterface, i1) -> {
                        // cancel
                    });
                }
            }
        } else {
            Common.showDialog(getActivity(), UtilHelper.getStringRes(R.string.mgs_not_available_upload));
        }
    }

    @OnClick(R.id.frgImportEPoleMap_ivDelete)
    public void onDeleteElectricPoleClick() {
        // Shown only in history mode, where getDetailInfo() must already be set; the confirmation
        // text names the pole by its code.
        Spanned mgs = HighlightTextView.create().setHighlightColor(R.color.md_red_800).getHighlightText(UtilHelper.getStringRes(R.string.msg_confirm_delete_electric_pole), "\\%1\\$s", getDetailInfo().getCode());
        Common.showDialogTwoButtonNonCancelable(getActivity(), mgs, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialogInterface, i1) -> {
            mPresenter.deleteElectricPole(mDetailInfo.getId());

        }, UtilHelper.getStringRes(R.string.lbl_cancel_vn), (dialogInterface, i1) -> {
            // cancel
        });
    }

    /**
     * Upload needs at least one image and a model that passes its own isCorrectData check. An
     * empty image list fails first, before the model is checked.
     */
    private boolean isAvailable() {
        if (mListImages.isEmpty()) {
            return false;
        }

        if (isElectricPoleHistory()) {
            return mUpdateInfo.isCorrectData();
        } else {
            return mImportInfo.isCorrectData();
        }

    }

    private boolean isTextOver50Length(String text) {
        if (text.length() > 50) {
            return false;
        }
        return true;
    }

    /**
     * The dialog is created once and reused. The isShowing check keeps two loads that overlap from
     * showing it twice.
     */
    @Override
    public void showLoading() {
        if (progress == null) {
            progress = new ProgressDialog(getContext());
            progress.setMessage(UtilHelper.getStringRes(R.string.msg_processing));
            progress.setCancelable(false);
        }
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no load has started, because progress is created lazily.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * The host is notified only when the user presses OK, so the host acts after the message has
     * been read.
     */
    @Override
    public void onUpdateInfoSuccess(String mgs) {
        Common.showDialog(getActivity(), mgs, UtilHelper.getStringRes(R.string.lbl_ok_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(onUpdateElectricPoleListener != null)
                {
                    onUpdateElectricPoleListener.onUpdatedSuccessful();
                }
            }
        });
    }

    @Override
    public void onUpdateInfoFailed(String mgs) {
        Common.showDialog(getActivity(), mgs);
    }

    @Override
    public void onInsertInfoFailed(String mgs) {
        Common.showDialog(getActivity(), mgs);
    }

    /**
     * The listener is set only when the host is an ImportElectricPoleActivity, so other hosts just
     * see the message.
     */
    @Override
    public void onInsertInfoSuccess(String mgs) {
        Common.showDialog(getActivity(), mgs, UtilHelper.getStringRes(R.string.lbl_ok_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(onInsertElectricPoleListener != null)
                {
                    onInsertElectricPoleListener.onInsertedSuccessful();
                }
            }
        });
    }

    /**
     * After OK, the history host is told that the pole is gone; in insert mode the listener is
     * null and nothing follows.
     */
    @Override
    public void deleteElectricPoleSuccess(String mgs) {
        Common.showDialog(getActivity(), mgs, UtilHelper.getStringRes(R.string.lbl_ok_1), (dialogInterface, i) -> {
            if (mOnDeletedElectricPoleListener != null) {
                mOnDeletedElectricPoleListener.onDeletedElectricPole();
            }
        });
    }

    public void setLocation(LatLng location)
    {
        headMenuAdapter.setLocation(location);
    }

    @Override
    public void deleteElectricPoleError(String mgs) {
        Common.showDialog(getActivity(), mgs);
    }

    /**
     * The presenter calls this when the storage session has expired, and a re-login dialog is
     * shown instead of a plain message.
     */
    @Override
    public void onLostSession(String message) {
        Common.showDialogReLogin(getActivity(), message);
    }

    /**
     * This flag is set only through setUpdate; the upload path decides its mode from the host
     * activity instead.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
