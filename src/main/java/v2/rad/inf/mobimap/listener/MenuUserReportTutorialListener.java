/*
 * Receives the tutorial menu sections on success, or an error message string on failure.
 */
package v2.rad.inf.mobimap.listener;

import java.util.ArrayList;

import v2.rad.inf.mobimap.model.userReportModel.MenuUserReportTutorialModel;

public interface MenuUserReportTutorialListener {
    void getDataMenuOnSuccess(ArrayList<MenuUserReportTutorialModel> arrayList);
    void getDataMenuOnFailed(String msg);
}
