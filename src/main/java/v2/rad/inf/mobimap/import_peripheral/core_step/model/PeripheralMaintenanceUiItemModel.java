package v2.rad.inf.mobimap.import_peripheral.core_step.model;

import java.util.ArrayList;

import fpt.inf.rad.core.model.ImageBase;

/**
 * A checklist row as the checklist data holds it: id, its photos, the note typed in and whether
 * it can be edited.
 */
public class PeripheralMaintenanceUiItemModel extends BasePeripheralMaintenanceUiAdapterModel {
    private String id;
    private ArrayList<ImageBase> images = new ArrayList<>();
    private String note;
    private boolean disable;

    public String getId() {
        return id;
    }

    public ArrayList<ImageBase> getImages() {
        if (images == null) images = new ArrayList<>();
        return images;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isDisable() {
        return disable;
    }
}
