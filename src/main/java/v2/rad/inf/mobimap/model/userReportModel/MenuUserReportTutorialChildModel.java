package v2.rad.inf.mobimap.model.userReportModel;

/**
 * A guide of the user-report tutorial: its title and the link it opens.
 */
public class MenuUserReportTutorialChildModel {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
