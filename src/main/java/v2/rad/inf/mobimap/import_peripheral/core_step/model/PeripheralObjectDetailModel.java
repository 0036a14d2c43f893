package v2.rad.inf.mobimap.import_peripheral.core_step.model;

/**
 * The checklist of one point of a cable or duct checklist, kept for later upload: the point's id
 * (or its location when it has none), name, and whether it was created on the phone.
 */
public class PeripheralObjectDetailModel extends PeripheralDetailModel {
    public String name;
    public boolean isNewCreate;

    public PeripheralObjectDetailModel() {
    }

    public PeripheralObjectDetailModel(String id, String location, String name) {
        this.id = id;
        this.location = location;
        this.name = name;
    }
}
