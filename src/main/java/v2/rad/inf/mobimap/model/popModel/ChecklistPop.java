package v2.rad.inf.mobimap.model.popModel;

import java.util.List;

/**
 * class base all type of popCheckList, include out door,building,room,tu dau nhay pop
 */

public interface ChecklistPop {
    /**
     * Fills the steps that getChecklistStep returns, so call it first.
     */
    void init();
    List<PopBase> getChecklistStep();
}
