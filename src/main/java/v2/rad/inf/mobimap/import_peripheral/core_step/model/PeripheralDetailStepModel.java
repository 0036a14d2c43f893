package v2.rad.inf.mobimap.import_peripheral.core_step.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One step (page) of a checklist: its subtitle and its rows.
 */
public class PeripheralDetailStepModel {
    public String SubTitle;
    public List<PeripheralMaintenanceUiItemModel> data1 = new ArrayList<>();
}
