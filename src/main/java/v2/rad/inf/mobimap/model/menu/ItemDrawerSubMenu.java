/*
 * One child entry of a drawer menu, with an id, name and icon. Its Icon is a String, while the
 * parent entry's Icon is typed Object.
 */
package v2.rad.inf.mobimap.model.menu;

public class ItemDrawerSubMenu {
    private String Icon;
    private int SubID;
    private String SubMenuName;

    public ItemDrawerSubMenu() {
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getSubID() {
        return SubID;
    }

    public void setSubID(int subID) {
        SubID = subID;
    }

    public String getSubMenuName() {
        return SubMenuName;
    }

    public void setSubMenuName(String subMenuName) {
        SubMenuName = subMenuName;
    }
}
