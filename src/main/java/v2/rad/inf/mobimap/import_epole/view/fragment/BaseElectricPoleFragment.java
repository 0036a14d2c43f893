/*
 * Shared base for the pole editing pages, which are hosted inside an ImportEPoleMenuFragment
 * within a BaseElectricPoleActivity. On attach it takes the activity's storage version and GPS
 * helper, and on view creation it inflates the subclass layout and binds views. It holds page
 * state: the detail record, the image list, and the selected region and district. The host pushes
 * insert, update or history data and map selections through notification hooks. Helper methods
 * reach the parent menu for popup control and mode flags, and the activity for the map and token,
 * falling back to defaults when either is absent.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.BaseGetTokenIStorageActivity;
import fpt.inf.rad.core.custom.HighlightTextView;
import fpt.inf.rad.core.istorage_v2.version.IStorageVersion;
import fpt.inf.rad.core.model.ImageBase;
import fpt.inf.rad.core.service.gps.GpsHelper;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.map.ImportEPoleMapFragment;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.view.activity.BaseElectricPoleActivity;
import v2.rad.inf.mobimap.import_epole.view.callback.EPoleMenuDetailStateListener;
import v2.rad.inf.mobimap.model.SimpleItemModel;
import v2.rad.inf.mobimap.utils.Common;
import v2.rad.inf.mobimap.utils.UtilHelper;

public abstract class BaseElectricPoleFragment extends Fragment {

    public boolean isHidden;
    /**
     * Layout id inflated in onCreateView, so it must be a valid layout resource.
     */
    public abstract int getLayoutResource();

    //region ========================PARAM=================================
    protected ElectricPoleDetailV3Model infoDetail;

    /**
     * Set only through setGlobalListImage and null until then, so it must be set before
     * setDetailDataHistory, which clears it.
     */
    protected ArrayList<ImageBase> mImageList;
    protected SimpleItemModel districtSelected;
    protected SimpleItemModel regionSelected;

    protected BaseElectricPoleActivity activity;
    protected GpsHelper gpsHelper;
    protected IStorageVersion iStorageVersion;
    //endregion

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host leaves activity, iStorageVersion and gpsHelper null, so getMap returns
        // null and getLocationSelected returns (0,0).
        if (context instanceof BaseElectricPoleActivity) {
            activity = (BaseElectricPoleActivity) context;
            iStorageVersion = activity.initIStorageVersion();
            gpsHelper = activity.getGpsHelper();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binds the subclass's annotated view fields, so those fields are usable only after
        // onCreateView runs.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Hooks the host calls to push insert, update or history data into each page.
     */
    public abstract void notifyPageSetInsertData(ElectricPoleImportV3Model model);

    public abstract void notifyPageSetUpdateData(ElectricPoleUpdateV3Model model);

    public abstract void notifySetHistoryDetail(ElectricPoleDetailV3Model model);

    /**
     * Empty default; pages that use the selected map location override it.
     */
    public void notifyUpdateLocationSelected(LatLng latLng) {
        // method override this
    }

    /**
     * Stores the selection for subclasses. An override that skips super leaves regionSelected
     * stale, and the same holds for districtSelected below.
     */
    public void notifyRegionSelected(SimpleItemModel selected) {
        this.regionSelected = selected;
    }

    public void notifyDistrictSelected(SimpleItemModel selected) {
        this.districtSelected = selected;
    }


    /**
     * Empty defaults for adding or removing neighbouring pole names.
     */
    public void notifyAddAcrossStreetEPoleName(String name) {
        // method override this
    }

    public void notifyUpdateFrontEPoleName(String name) {
        // method override this
    }

    public void notifyRemoveAcrossStreetEPoleName(String name) {
        // method override this
    }

    public void notifyRemoveFrontEPoleName(String name) {
        // method override this
    }

    /**
     * While one dialog is open, later messages are dropped, not queued.
     */
    private boolean isHasShowError = false;

    /**
     * Shows a dialog with a single Ok button. Pressing it clears the guard and finishes the host
     * activity, so every message shown here ends the screen. Nothing happens while the fragment
     * has no context.
     */
    protected final void showMessage(String message) {
        if (getContext() != null && !isHasShowError) {
            isHasShowError = true;
            Common.showDialog(
                    getContext(),
                    message,
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            isHasShowError = false;
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
        }
    }

    /**
     * Returns the pole location selected on the map. Without a map it returns (0,0) silently. With
     * a map but no selection it shows a toast and also returns (0,0), never null.
     */
    protected LatLng getLocationSelected() {
        if (activity instanceof BaseElectricPoleActivity && getMap() != null) {
            LatLng latLng = getMap().getSelectedEPoleLocation();
            if (latLng != null) {
                return latLng;
            } else {
                Toast.makeText(activity, UtilHelper.getStringRes(R.string.msg_location_error), Toast.LENGTH_SHORT).show();
            }
        }

        return new LatLng(0, 0);
    }

    /**
     * Returns null when the fragment is not attached to a BaseElectricPoleActivity or the activity
     * has no map.
     */
    protected ImportEPoleMapFragment getMap() {
        if (activity != null) {
            ImportEPoleMapFragment map = activity.getEPoleMap();
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    protected void closePopupMenu() {
        // The cast requires the parent fragment to be an ImportEPoleMenuFragment. Any other parent
        // throws ClassCastException, while no parent makes the call a no-op; the helpers below
        // behave the same way.
        ImportEPoleMenuFragment menuDetailFragment = (ImportEPoleMenuFragment) getParentFragment();
        if (menuDetailFragment != null) {
            menuDetailFragment.popupHideDetailEPole();
        }
    }

    protected void openMenuImportData() {
        ImportEPoleMenuFragment menuDetailFragment = (ImportEPoleMenuFragment) getParentFragment();
        if (menuDetailFragment != null) {
            menuDetailFragment.popupOpenDetailEPole();
        }
    }

    /**
     * Called when a code column type item is selected; subclasses override it.
     */
    public <T extends SimpleItemModel> void onSelectedCodeColumnType(@NonNull T itemSelected, @Nullable String func) {
        // method override this
    }

    /**
     * Reads the token field from the host when it is a BaseGetTokenIStorageActivity. Any other
     * host, or any exception, yields an empty string.
     */
    public String getToken() {
        try {
            if (getActivity() instanceof BaseGetTokenIStorageActivity) {
                BaseGetTokenIStorageActivity base = (BaseGetTokenIStorageActivity) getActivity();
                return base.mTokenIstorage;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Mode flag read from the parent menu; it defaults to false without a parent, as does
     * isUpdateLocation.
     */
    public boolean isHistoryTool() {
        ImportEPoleMenuFragment parent = ((ImportEPoleMenuFragment) getParentFragment());
        if (parent != null) {
            return parent.isElectricPoleHistory();
        }
        return false;
    }

    /**
     * Returns the parent's menu state listener, or null without a parent.
     */
    public EPoleMenuDetailStateListener getMeuStateCallback() {
        ImportEPoleMenuFragment parent = ((ImportEPoleMenuFragment) getParentFragment());
        if (parent != null) {
            return parent.getStateListener();
        }
        return null;
    }

    public boolean isUpdateLocation() {
        ImportEPoleMenuFragment parent = ((ImportEPoleMenuFragment) getParentFragment());
        if (parent != null) {
            return parent.isUpdate();
        }
        return false;
    }

    /**
     * Returns the stored reference itself, so edits through it change the list passed to
     * setGlobalListImage.
     */
    public ArrayList<ImageBase> getImageList() {
        return mImageList;
    }

    /**
     * Stores the caller's list by reference; it is final so subclasses cannot change how it is
     * shared.
     */
    public final void setGlobalListImage(ArrayList<ImageBase> imageList) {
        this.mImageList = imageList;
    }

    /**
     * Replaces the detail record and empties the image list in place, which also empties it for
     * any other holder of that same list.
     */
    public final void setDetailDataHistory(ElectricPoleDetailV3Model infoDetail) {
        this.infoDetail = infoDetail;
        this.mImageList.clear();
    }

    /**
     * Colours the title blue and highlights "*" in red, keeping the original text.
     */
    protected void setImportanceTitle(TextView textView) {
        HighlightTextView
                .create(textView)
                .setNormalColor(UtilHelper.getColorHex(R.color.md_blue_500))
                .setHighlightColor(UtilHelper.getColorHex(R.color.md_red_500))
                .setReplaceOldText(false)
                .setHighlightText("*")
                .build();
    }

    /**
     * Saves the id under KEY in shared preferences. Null or empty ids are skipped, so any
     * previously saved value stays.
     */
    protected void saveSelectedId(String selectedId, String KEY) {
        if (!TextUtils.isEmpty(selectedId)) {
            UtilHelper.saveSharePref(KEY, selectedId);
        }
    }

}
