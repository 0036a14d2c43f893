/*
 * Holds one object's id, name, numeric type, position string and image flag, each behind a plain
 * getter/setter pair with no checks.
 */
package v2.rad.inf.mobimap.model;

/**
 * An object of a project as listed on the project map.
 */
public class ObjectShortModel {
    private String objectId;
    private String name;
    /**
     * The type is a bare int; this class attaches no meaning to its values.
     */
    private int type;
    private String latlng;
    private boolean hasImage;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    /**
     * Getter name follows the field, giving isHasImage; false until set.
     */
    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }
}
