package v2.rad.inf.mobimap.model;

/**
 * An electric pole of a project as listed on the project map.
 */
public class EPoleShortModel {
    private String id;
    private String name;
    private String latlng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }
}
