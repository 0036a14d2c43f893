package v2.rad.inf.mobimap.import_peripheral.core_step.model;

/**
 * A checklist row: its title, its kind (1 switch with photos, 2 photos, 3 text box) and its OK
 * state.
 */
public class BasePeripheralMaintenanceUiAdapterModel {
    public String title;
    protected int type;
    protected boolean status;

    public int getType() {
        return type;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
