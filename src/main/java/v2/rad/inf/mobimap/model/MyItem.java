package v2.rad.inf.mobimap.model;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * <b> Hiển thị thông tin trên map, class implement từ thư viện </b>
 */

public class MyItem implements ClusterItem {
    /**
     * <b> Icon của đối tượng </b>
     */
    private final int profilePhoto;
    private final LatLng position;
    /**
     * <b> Lưu dữ liệu hiển thị cho đối tượng </b>
     */
    private final String snippet;
    /**
     * <b> Vẽ và gán icon cho một cụm </b>
     */
    public final boolean draw;

    /**
     * The parameters are ordered position, snippet, picture, draw. picture is the value returned
     * by getIcon.
     */
    public MyItem(LatLng position, String snippet, int picture, boolean draw) {
        this.snippet = snippet;
        profilePhoto = picture;
        this.position = position;
        this.draw = draw;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public int getIcon() {
        return profilePhoto;
    }

    /**
     * All fields are final, so an item never changes after construction.
     */
    public boolean getDraw() {
        return this.draw;
    }

    /**
     * Draws each item with the icon getIcon names and keeps its snippet as the marker's snippet,
     * which MainActivity.onMarkerClick reads (the library's own renderer moves a snippet without a
     * title into the title).
     */
    public static class Renderer extends DefaultClusterRenderer<MyItem> {
        public Renderer(Context context, GoogleMap map, ClusterManager<MyItem> clusterManager) {
            super(context, map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
            markerOptions.title(item.getTitle()).snippet(item.getSnippet())
                    .icon(BitmapDescriptorFactory.fromResource(item.getIcon()));
        }
    }
}
