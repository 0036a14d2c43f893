/*
 * Base for a marker that wraps one Google Maps Marker and can add, refresh and remove itself, and
 * build its options and icon. Subclasses implement the abstract operations and store the added
 * marker in the shared marker field, which removal and update then act on. The three protected
 * helpers build the same bordered icon for a type code and label and differ only in border color:
 * getDefaultIcon uses blue, getCheckInIcon green and getUploadLaterIcon grey.
 */
package v2.rad.inf.mobimap.import_peripheral.map.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_epole.helper.EPoleUtils;

public abstract class BasePeripheralMarker {
    /**
     * Null until a subclass assigns it, usually when the marker is added to the map.
     */
    protected Marker marker;

    public abstract Marker showInMap(Context context, GoogleMap googleMap);

    public abstract void removeInMap();

    public abstract Marker updateInMap(Context context, GoogleMap googleMap);

    public abstract MarkerOptions getMarkerOptions(Context context);

    public abstract Bitmap getCurrentIcon(Context context);


    /**
     * The type code picks an index into EPoleUtils.ICON_IDs through getIconByType, and typeName
     * goes along as the label together with white and the border color.
     */
    protected Bitmap getDefaultIcon(Context context, String code, String typeName) {
        return EPoleUtils.getMarkerIconWithBounder(context,
                EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(code)],
                typeName,
                context.getResources().getColor(R.color.md_white_1000),
                context.getResources().getColor(R.color.md_blue_500));
    }

    protected Bitmap getCheckInIcon(Context context, String code, String typeName) {
        return EPoleUtils.getMarkerIconWithBounder(context,
                EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(code)],
                typeName,
                context.getResources().getColor(R.color.md_white_1000),
                context.getResources().getColor(R.color.md_green_500));
    }

    protected Bitmap getUploadLaterIcon(Context context, String code, String typeName) {
        return EPoleUtils.getMarkerIconWithBounder(context,
                EPoleUtils.ICON_IDs[EPoleUtils.getIconByType(code)],
                typeName,
                context.getResources().getColor(R.color.md_white_1000),
                context.getResources().getColor(R.color.md_grey_500));
    }
}
