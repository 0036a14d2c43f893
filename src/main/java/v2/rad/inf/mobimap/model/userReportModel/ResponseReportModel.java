package v2.rad.inf.mobimap.model.userReportModel;

import java.util.ArrayList;

/**
 * The user-report service's configuration file: the tutorial menu sections.
 */
public class ResponseReportModel {
    private ArrayList<MenuUserReportTutorialModel> menu;

    public ArrayList<MenuUserReportTutorialModel> getMenu() {
        return menu;
    }
}
