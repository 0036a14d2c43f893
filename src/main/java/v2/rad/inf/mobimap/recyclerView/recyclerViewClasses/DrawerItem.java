/*
 * Plain menu entry holding a title, an optional Drawable, a drawable name, a numeric id and a
 * parent flag, plus a list of child entries. DrawerAdapter uses isParent to choose the row type,
 * the title and drawable name to fill sub-item rows, and the id for lookups.
 */
package v2.rad.inf.mobimap.recyclerView.recyclerViewClasses;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Lớp các item cho Menu ở NavigationDrawer
 */
public class DrawerItem {
    // Define class parameter
    private String title;
    private Drawable icon;
    /**
     * Not set by the constructor, so it stays null until setIconStringRes is called.
     */
    private String iconStringRes;
    private int id;
    public boolean isParent; // Item cha or con
    /**
     * Created empty in the constructor, so addSubMenu always has a list to append to; getSubMenus
     * returns this same list, so edits made through it change the item.
     */
    private ArrayList<DrawerItem> subMenus;

    public DrawerItem(String title, Drawable icon, int id, boolean isParent) {
        this.title = title;
        this.icon = icon;
        this.id = id;
        this.isParent = isParent;
        this.subMenus = new ArrayList<>();
    }

    public String getIconStringRes() {
        return iconStringRes;
    }

    @SuppressWarnings("unused")
    public void setIconStringRes(String mIconStringRes) {
        this.iconStringRes = mIconStringRes;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public ArrayList<DrawerItem> getSubMenus() {
        return this.subMenus;
    }

    public void addSubMenu(DrawerItem item) {
        this.subMenus.add(item);
    }

}
