package v2.rad.inf.mobimap.import_peripheral.core_step.model;

/**
 * A checklist detail as BTNV_/KSNV_GetCheckListDetail and GetCheckInListDetail answer it: the
 * steps ("data"), the points ("objects") and the area ("polygons") each come as JSON text.
 */
public class PeripheralDetailModelString {
    public String id;
    public String title;
    public String location;
    public String status;
    public String data;
    public String objects;
    public String polygons;
}
