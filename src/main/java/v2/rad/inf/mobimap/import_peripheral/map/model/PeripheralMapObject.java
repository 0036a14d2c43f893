/*
 * Map-side peripheral object that adds two flags to PeripheralDetailObject, upload-later and
 * local-object, which both start as false and are only changed through the setters.
 */
package v2.rad.inf.mobimap.import_peripheral.map.model;

public class PeripheralMapObject extends PeripheralDetailObject {

    /**
     * These fields are package-private, so code in the same package can read them without the
     * accessors.
     */
    boolean isUploadLater;
    boolean isLocalObject;

    public PeripheralMapObject() {
        super();
    }

    public PeripheralMapObject(String code, String name, String location, String type, String status) {
        super(code, name, location, type, status);
    }


    public boolean isUploadLater() {
        return isUploadLater;
    }

    public void setUploadLater(boolean uploadLater) {
        isUploadLater = uploadLater;
    }


    public boolean isLocalObject() {
        return isLocalObject;
    }

    public void setLocalObject(boolean localObject) {
        isLocalObject = localObject;
    }
}
