/*
 * One top-level drawer menu entry with an id, a display name, an icon and its child entries. Gson
 * can fill it through the no-argument constructor.
 */
package v2.rad.inf.mobimap.model.menu;

import java.util.List;

public class ItemDrawerMenu {
    /**
     * Declared as Object, so Gson stores whatever JSON value arrives here (string, number, map or
     * list) without converting it.
     */
    private Object Icon;
    private int ParentID;
    private String ParentMenuName;
    /**
     * Stays null when the payload has no SubMenu key, so callers walking children must allow for
     * that.
     */
    private List<ItemDrawerSubMenu> SubMenu;

    public ItemDrawerMenu() {
    }

    public Object getIcon() {
        return Icon;
    }

    public void setIcon(Object icon) {
        Icon = icon;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getParentMenuName() {
        return ParentMenuName;
    }

    public void setParentMenuName(String parentMenuName) {
        ParentMenuName = parentMenuName;
    }

    public List<ItemDrawerSubMenu> getSubMenu() {
        return SubMenu;
    }

    public void setSubMenu(List<ItemDrawerSubMenu> subMenu) {
        SubMenu = subMenu;
    }
}
