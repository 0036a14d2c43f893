package v2.rad.inf.mobimap.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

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
     * getIcon and getDraw are overrides, so the ClusterItem type in use declares them. All fields
     * are final, so an item never changes after construction.
     */
    public boolean getDraw() {
        return this.draw;
    }
}
