/*
 * A maintenance model that can stand for a group of tasks. It copies the shared fields from a
 * PeripheralMaintenanceModel or a PeripheralControlModel into itself and carries a childSize
 * count. The task adapter shows that count as a points label only when it is above one.
 */
package v2.rad.inf.mobimap.import_peripheral;

import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlModel;
import v2.rad.inf.mobimap.model.peripheralModel.PeripheralMaintenanceModel;

public class PeripheralGroupMaintenaceModel extends PeripheralMaintenanceModel {

    /**
     * Defaults to 1 so a single copied task counts as one point; values of one or less leave the
     * adapter's count label hidden.
     */
    int childSize = 1;

    public PeripheralGroupMaintenaceModel(){
        super();
    }

    public int getChildSize() {
        return childSize;
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
    }

    /**
     * Copies field by field, so fields not listed here keep their current values, and childSize is
     * left unchanged.
     */
    public void setPeripheralMaintenanceModel(PeripheralMaintenanceModel model){
        this.cabType = model.getCabType();
        this.checkListID = model.getCheckListID();
        this.checkListType = model.getCheckListType();
        this.isActive = model.getIsActive();
        this.maintainCode = model.getMaintainCode();
        this.objId = model.getObjId();
        this.objLatLng = model.getObjLatLng();
        this.tdName = model.getTDName();
        this.status = model.getStatus();
        this.timeLine = model.getTimeLine();
        this.timeRecurrent = model.getTimeRecurrent();
        this.title = model.getTitle();
        this.nextPageNum = model.getNextPageNum();
        this.type = model.getType();
        this.infrastructureType = model.getInfrastructureType();
    }

    /**
     * Copies the same fields from a control model, but type is fixed to "tapdiem" and
     * infrastructureType to "1" instead of being read from the source. Because "tapdiem" is
     * neither "hambe" nor "cap", the adapter shows the check-in icon for these entries outside
     * waiting-upload mode.
     */
    public void setPeripheralMaintenanceModelFromControl(PeripheralControlModel model){
        this.cabType = model.getCabType();
        this.checkListID = model.getCheckListID();
        this.checkListType = model.getCheckListType();
        this.isActive = model.getIsActive();
        this.maintainCode = model.getMaintainCode();
        this.objId = model.getObjId();
        this.objLatLng = model.getObjLatLng();
        this.tdName = model.getTdName();
        this.status = model.getStatus();
        this.timeLine = model.getTimeLine();
        this.timeRecurrent = model.getTimeRecurrent();
        this.title = model.getTitle();
        this.nextPageNum = model.getNextPageNum();
        this.type = "tapdiem";
        this.infrastructureType = "1";
    }
}
