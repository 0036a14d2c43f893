package v2.rad.inf.mobimap.model.userReportModel;

import java.util.ArrayList;

/**
 * A section of the user-report tutorial menu with its guides.
 */
public class MenuUserReportTutorialModel {
    private String title;
    private ArrayList<MenuUserReportTutorialChildModel> item;

    public String getTitle() {
        return title;
    }

    public ArrayList<MenuUserReportTutorialChildModel> getItem() {
        return item == null ? new ArrayList<>() : item;
    }
}
