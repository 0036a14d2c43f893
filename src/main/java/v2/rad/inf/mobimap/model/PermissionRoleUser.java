/*
 * Holds a user's role string and a role, exposed through two getters and no setters; FTQ and INF
 * are role-name constants.
 */
package v2.rad.inf.mobimap.model;

public class PermissionRoleUser {
    public static final String FTQ = "FTQ";
    public static final String INF = "INF";

    private String userRole;//INF-FTQ-..etc
    private String role;

    public String getUserAuthor() {
        return userRole;
    }

    public String getRole() {
        return role;
    }

}
