/*
 * Wraps an electric pole model with a list of relation tags and a display state, and turns them
 * into Google Maps MarkerOptions whose icon is drawn by EPoleUtils. getBitmapMarkerIcon picks a
 * color scheme. The show-detail state takes precedence; in the change state, the front and
 * across-street tags decide the colors. Anything else falls back to the white-and-blue default.
 * Set the state and tags first, then call getMarkerOptions, which rebuilds and stores the options
 * on each call.
 */
package v2.rad.inf.mobimap.import_epole.map.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.helper.EPoleUtils;
import v2.rad.inf.mobimap.import_epole.helper.MarkerIcons;
import v2.rad.inf.mobimap.import_epole.helper.MarkerIcons.SELECT_EPOLE;
import v2.rad.inf.mobimap.import_epole.helper.MarkerIcons.TYPE_SELECT_EPOLE;
import v2.rad.inf.mobimap.import_epole.model.ElectricPoleV2Model;

public class EPoleMapMarker {

    private ElectricPoleV2Model values;
    private MarkerOptions markerOptions;
    private List<Integer> types;
    /**
     * Starts as 1, which is CHANGE_E_POLE_STATE.
     */
    private int typeMarker = 1;

    /**
     * The types list stays null here, so addEPoleType, removeEPoleType and the change-state icon
     * path need a list from another constructor.
     */
    public EPoleMapMarker() {
        this.markerOptions = new MarkerOptions();
        this.values = new ElectricPoleV2Model();
    }

    /**
     * Stores the given list itself, so adding or removing tags also changes the caller's list.
     */
    public EPoleMapMarker(List<Integer> types, ElectricPoleV2Model values) {
        this.types = types;
        this.values = values;
    }

    public EPoleMapMarker(ElectricPoleV2Model values) {
        this.types = new ArrayList<>();
        this.types.add(MarkerIcons.DEFAULT_E_POLE);
        this.values = values;
    }

    public String getId() {
        // A null or empty id comes back as "".
        return TextUtils.isEmpty(values.getId()) ? "" : values.getId();
    }

    public String getName() {
        return TextUtils.isEmpty(values.getCode()) ? "" : values.getCode();
    }

    public void setType(@SELECT_EPOLE int typeMarker) {
        this.typeMarker = typeMarker;
    }

    public void addEPoleType(@TYPE_SELECT_EPOLE int type) {
        // Keeps each tag at most once.
        if (!this.types.contains(type))
            this.types.add(type);
    }

    public void removeEPoleType(@TYPE_SELECT_EPOLE int type) {
        for (int i = 0; i < this.types.size(); i++) {
            if (this.types.get(i) == type) {
                // The cast selects remove(Object) rather than remove(int index); without it, tag 2
                // would remove the element at index 2.
                this.types.remove((Object) type);
                return;
            }
        }
    }

    public ElectricPoleV2Model getValues() {
        return values;
    }

    /**
     * Get Bitmap image icon
     * @param mActivity is a reference for convert
     */
    public Bitmap getBitmapMarkerIcon(Activity mActivity) {
        // Example: in the change state with tags [DEFAULT, FRONT], the orange nearest icon is
        // chosen; with only DEFAULT, the code falls through to the default icon.
        if (typeMarker == MarkerIcons.SHOW_DETAIL_E_POLE_STATE) {
            return getIconEPoleSelected(mActivity, values.getType(), values.getCode());
        } else if (typeMarker == MarkerIcons.CHANGE_E_POLE_STATE) {
            if (types.contains(MarkerIcons.FRONT_E_POLE) && types.contains(MarkerIcons.ACROSS_STREET_E_POLE))
                return getIconAcrossAndNearestEPole(mActivity, values.getType(), values.getCode());
            else if (types.contains(MarkerIcons.FRONT_E_POLE))
                return getIconNearestEPole(mActivity, values.getType(), values.getCode());
            else if (types.contains(MarkerIcons.ACROSS_STREET_E_POLE))
                return getIconCrossEPole(mActivity, values.getType(), values.getCode());
        }
        return getDefaultEPole(mActivity, values.getType(), values.getCode());
    }

    public MarkerOptions getMarkerOptions(Activity mActivity) {
        // The icon bitmap is redrawn on every call, and the position comes from the model's
        // LatLng.
        MarkerOptions builder = new MarkerOptions()
            .position(values.getLocationByLatLng())
            .icon(BitmapDescriptorFactory.fromBitmap(getBitmapMarkerIcon(mActivity)));
        this.markerOptions = builder;
        return this.markerOptions;
    }

    private Bitmap getDefaultEPole(Activity mActivity, String type, String code) {
        // White fill with a blue border, with no corner padding.
        return EPoleUtils.getMarkerIconWithBounder(mActivity,
            EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(type)],
            code,
            mActivity.getResources().getColor(R.color.md_white_1000),
            mActivity.getResources().getColor(R.color.md_blue_500));
    }

    private Bitmap getIconAcrossAndNearestEPole(Activity mActivity, String type, String code) {
        // Green fill with an orange border, plus the wider corner padding and larger radius.
        return EPoleUtils.getMarkerIconWithBounder(mActivity,
            EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(type)],
            code,
            mActivity.getResources().getColor(R.color.md_green_500),
            mActivity.getResources().getColor(R.color.md_orange_500),
            true);
    }

    private Bitmap getIconNearestEPole(Activity mActivity, String type, String code) {
        // Orange fill and border together through the borderless path.
        return EPoleUtils.getMarkerIcon(mActivity,
            EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(type)],
            code,
            mActivity.getResources().getColor(R.color.md_orange_500),
            true);
    }

    private Bitmap getIconCrossEPole(Activity mActivity, String type, String code) {
        return EPoleUtils.getMarkerIcon(mActivity,
            EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(type)],
            code,
            mActivity.getResources().getColor(R.color.md_green_500),
            true);
    }

    private Bitmap getIconEPoleSelected(Activity mActivity, String type, String code) {
        return EPoleUtils.getMarkerIcon(mActivity,
            EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(type)],
            code,
            mActivity.getResources().getColor(R.color.md_blue_A200),
            true);
    }

}
