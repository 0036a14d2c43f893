/*
 * Backs a three-tab pager on an electric pole import screen and passes data from the host to the
 * tab fragments. Each notifyChildPage... call or setImageListModel stores a model, records in
 * typeNotify which kind changed, and calls notifyDataSetChanged. The pager then calls
 * getItemPosition for every live fragment, and that call hands the stored model over. Because
 * getItemPosition still returns the base result, the fragments are kept rather than recreated.
 * Location, related pole names, region and district go straight to one particular fragment through
 * sparseFragment.
 */
package v2.rad.inf.mobimap.import_epole.view.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;

import fpt.inf.rad.core.model.ImageBase;

import java.util.ArrayList;

import v2.rad.inf.mobimap.import_epole.model.ElectricPoleDetailV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleImportV3Model;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleUpdateV3Model;
import v2.rad.inf.mobimap.import_epole.view.fragment.BaseElectricPoleFragment;
import v2.rad.inf.mobimap.import_epole.view.fragment.child.ImportEpoleAdvancedInfoFragment;
import v2.rad.inf.mobimap.import_epole.view.fragment.child.ImportEpoleGeneralInfoFragment;
import v2.rad.inf.mobimap.import_epole.view.fragment.child.ImportEpoleImageInfoFragment;
import v2.rad.inf.mobimap.model.SimpleItemModel;

/**
 * Pager with three fixed pages (general, advanced, image). The fragments are created once in the
 * constructor and reused, unless the pager restores its own fragments, which then take their place.
 */
public class ImportEPoleHeadMenuAdapter extends FragmentStatePagerAdapter {
    /**
     * Maps page index to fragment. The keys are 0, 1 and 2, so each key equals its valueAt index
     * and getCount returns 3.
     */
    private SparseArray<BaseElectricPoleFragment> sparseFragment;
    private static final int GENERAL_PAGE = 0;
    private static final int ADVANCED_PAGE = 1;
    private static final int IMAGE_PAGE = 2;
    private ArrayList<ImageBase> mListImages;
    private ElectricPoleImportV3Model mImportInfo;
    private ElectricPoleUpdateV3Model mUpdateInfo;
    private ElectricPoleDetailV3Model detail;
    /**
     * Stays false until the pager first asks for a fragment; notifyDataSetChanged reads it to
     * decide whether to push data to the fragments directly.
     */
    private boolean isFragmentAdded;
    /**
     * Kind of the most recent change. Each setter overwrites it just before calling
     * notifyDataSetChanged, and getItemPosition reads it to pick which stored model to deliver.
     */
    private int typeNotify;
    private static final int TYPE_NOTIFY_INSERT = 1;
    private static final int TYPE_NOTIFY_UPDATE = 2;
    private static final int TYPE_NOTIFY_SET_DETAIL = 3;
    private static final int TYPE_NOTIFY_SET_IMAGE_MODEL = 4;

    public ImportEPoleHeadMenuAdapter(FragmentManager fm) {
        super(fm);
        sparseFragment = new SparseArray<>();
        sparseFragment.put(GENERAL_PAGE, new ImportEpoleGeneralInfoFragment());
        sparseFragment.put(ADVANCED_PAGE, new ImportEpoleAdvancedInfoFragment());
        sparseFragment.put(IMAGE_PAGE, new ImportEpoleImageInfoFragment());
    }

    @Override
    public BaseElectricPoleFragment getItem(int position) {
        // Marks that the pager has started creating pages. From then on, updates reach the
        // fragments through getItemPosition instead of through the direct push in
        // notifyDataSetChanged.
        isFragmentAdded = true;
        return sparseFragment.valueAt(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When the pager restores a fragment from saved state, that instance replaces the one
        // built in the constructor, so later forwarding calls reach the fragment that is actually
        // shown.
        Object item = super.instantiateItem(container, position);
        if (item instanceof BaseElectricPoleFragment) {
            sparseFragment.put(position, (BaseElectricPoleFragment) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return sparseFragment.size();
    }

    @Override
    public int getItemPosition(Object object) {

        if (object instanceof BaseElectricPoleFragment) {
            BaseElectricPoleFragment fragment = (BaseElectricPoleFragment) object;
            switch (typeNotify) {
                case TYPE_NOTIFY_INSERT:
                    fragment.notifyPageSetInsertData(mImportInfo);
                    break;
                case TYPE_NOTIFY_UPDATE:
                    fragment.notifyPageSetUpdateData(mUpdateInfo);
                    break;
                case TYPE_NOTIFY_SET_DETAIL:
                    fragment.notifySetHistoryDetail(detail);
                    break;
                // typeNotify starts at 0 and setImageListModel sets it to
                // TYPE_NOTIFY_SET_IMAGE_MODEL. In both cases the refresh delivers the image list.
                default:
                    fragment.setGlobalListImage(mListImages);
                    break;

            }
        }
        // Keeps the base result, so the pager never removes or recreates the fragment; handing
        // over data in the switch above is the only effect of this call.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case GENERAL_PAGE:
                return "Cơ bản";
            case ADVANCED_PAGE:
                return "Nâng cao";
            case IMAGE_PAGE:
                return "Hình ảnh";
            default:
                return "";
        }
    }

    public void setImageListModel(ArrayList<ImageBase> images) {
        typeNotify = TYPE_NOTIFY_SET_IMAGE_MODEL;
        mListImages = images;
        notifyDataSetChanged();
    }

    public void notifyChildPageSetUpdateData(ElectricPoleUpdateV3Model model) {
        typeNotify = TYPE_NOTIFY_UPDATE;
        mUpdateInfo = model;
        notifyDataSetChanged();
    }

    public void notifyChildPageSetInsertData(ElectricPoleImportV3Model model) {
        typeNotify = TYPE_NOTIFY_INSERT;
        mImportInfo = model;
        notifyDataSetChanged();
    }

    public void notifyChildPageSetDetailData(ElectricPoleDetailV3Model detail) {
        typeNotify = TYPE_NOTIFY_SET_DETAIL;
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Before any page exists, the pager has no fragments to ask about, so the image list and
        // the history detail are set on all three fragments here. Insert and update models are not
        // pushed on this path.
        if (!isFragmentAdded) {
            for (int i = 0; i < sparseFragment.size(); i++) {
                sparseFragment.valueAt(i).setGlobalListImage(mListImages);
                sparseFragment.valueAt(i).setDetailDataHistory(detail);
            }
        }
        super.notifyDataSetChanged();
    }

    public void setLocation(LatLng locationSelected) {
        sparseFragment.get(ADVANCED_PAGE).notifyUpdateLocationSelected(locationSelected);
    }

    /**
     * A type equal to 2 adds the name to the advanced page's across-street list; any other type
     * updates the general page's front pole name.
     */
    public void updateEPoleNameRelation(int type, String epoleName) {
        if (type == IMAGE_PAGE)
            sparseFragment.get(ADVANCED_PAGE).notifyAddAcrossStreetEPoleName(epoleName);
        else
            sparseFragment.get(GENERAL_PAGE).notifyUpdateFrontEPoleName(epoleName);

    }

    /**
     * Routes the same way as updateEPoleNameRelation, but removes the name instead of adding it.
     */
    public void removeEPoleRelative(int type, String epoleName) {
        if (type == IMAGE_PAGE)
            sparseFragment.get(ADVANCED_PAGE).notifyRemoveAcrossStreetEPoleName(epoleName);
        else
            sparseFragment.get(GENERAL_PAGE).notifyRemoveFrontEPoleName(epoleName);
    }

    /**
     * Region and district choices, like the selected location, go only to the advanced page.
     */
    public void notifyRegionChange(SimpleItemModel region) {

        sparseFragment.get(ADVANCED_PAGE).notifyRegionSelected(region);
    }

    public void notifyDistrictChange(SimpleItemModel district) {
        sparseFragment.get(ADVANCED_PAGE).notifyDistrictSelected(district);
    }
}
