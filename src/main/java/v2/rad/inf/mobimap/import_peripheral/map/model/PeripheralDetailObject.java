package v2.rad.inf.mobimap.import_peripheral.map.model;

import java.io.Serializable;

/**
 * A point (object) of a cable or duct checklist: id, code, name, "lat,lng" location, type and
 * status, where status "1" means it is checked in. Handed to the detail screen as the
 * Serializable extra "object".
 */
public class PeripheralDetailObject implements Serializable {
    private String id;
    private String code;
    private String name;
    private String location;
    private String type;
    private String status;

    public PeripheralDetailObject() {
    }

    public PeripheralDetailObject(String code, String name, String location, String type, String status) {
        this.code = code;
        this.name = name;
        this.location = location;
        this.type = type;
        this.status = status;
    }

    public boolean isCheckedIn() {
        return "1".equals(status);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
