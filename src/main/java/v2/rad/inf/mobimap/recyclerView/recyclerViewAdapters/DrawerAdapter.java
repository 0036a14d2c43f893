/*
 * Feeds a flat list of DrawerItem entries to a RecyclerView as a navigation menu with two row
 * kinds. Each item's isParent flag picks the view type: parent rows get a ViewHolder, all others a
 * SubViewHolder that shows a title and an icon resolved from the item's drawable name. Both holder
 * kinds share the adapter's list and the listener from MainActivity, and on click pass the item at
 * the holder's current adapter position back to that listener. Sub-item clicks go through
 * DoubleClickChecker first; group clicks do not.
 */
package v2.rad.inf.mobimap.recyclerView.recyclerViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.recyclerView.recyclerViewClasses.DrawerItem;
import v2.rad.inf.mobimap.utils.DoubleClickChecker;

/**
 * Adapter cho Menu Navigation
 */
public class DrawerAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and shared with every holder, so any change to this list must be followed
     * by adapter notifications to keep positions in step.
     */
    private ArrayList<DrawerItem> drawerItems;
    private LayoutInflater inflater;
    private Context mContext;
    private MainActivity.OnDrawerMenuItemClickListener mListener;
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int GROUP_TYPE = 1;
    private final int ITEM_TYPE = 2;
    private int selectedId;

    // Init Adapters
    public DrawerAdapter(ArrayList<DrawerItem> drawerItems, Context context, MainActivity.OnDrawerMenuItemClickListener listener) {
        this.drawerItems = drawerItems;
        this.mContext = context;
        this.mListener = listener;
        inflater = LayoutInflater.from(context);
    }

    // Init Layout for each Item
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewGroup = inflater.inflate(R.layout.item_drawer_import, parent, false);
        View viewItem = inflater.inflate(R.layout.item_drawer_subitem_import, parent, false);

        // Any view type other than GROUP_TYPE gets the sub-item layout.
        if (viewType == GROUP_TYPE) {
            return new ViewHolder(viewGroup, mListener, drawerItems);
        } else {
            return new SubViewHolder(viewItem, mListener, drawerItems);
        }
    }

    // Bind each Item to Holder
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerItem drawerItem = drawerItems.get(position);
        int viewType = getItemViewType(position);
        // Group rows get no data bound here, so their layout shows only what it declares itself.
        if (viewType == ITEM_TYPE) {
            SubViewHolder viewItemHolder = (SubViewHolder) holder;
            viewItemHolder.txtMenuName.setText(drawerItem.getTitle());
            // The icon name is turned into a drawable resource id at bind time, on every bind.
            viewItemHolder.imgIcon.setImageResource(getIconFormString(drawerItem.getIconStringRes()));
        }
    }


    @Override
    public int getItemCount() {
        return drawerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        DrawerItem item = drawerItems.get(position);
        // E.g. an item with isParent true yields 1 (GROUP_TYPE); otherwise the result is 2
        // (ITEM_TYPE).
        return item.isParent ? GROUP_TYPE : ITEM_TYPE;
    }

    /**
     * get resource id for icon via string name res
     */
    private int getIconFormString(String name) {
        // Looks the name up as a drawable in the app's own package; ic_info is returned only if
        // the lookup throws.
        try {
            return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        } catch (Exception ex) {
            return R.drawable.ic_info;
        }
    }

    /**
     * Linear scan returning the first top-level item with that id, or null if none matches;
     * sub-menus stored inside items are not searched.
     */
    public DrawerItem getDrawerItemById(int id) {
        for (DrawerItem item : this.drawerItems) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Maps a menu item id to its icon resource.
     */
    @SuppressWarnings("unused")
    private int getIconMenu(int menuItemId) {
        int iconRes = R.drawable.ic_pop_maintain;

        switch (menuItemId) {
            case 99:
                iconRes = R.mipmap.ic_logout;
                break;
            case 2:
                iconRes = R.mipmap.icon_search;
                break;
            case 22:
                iconRes = R.mipmap.icon_pmb;
                break;
            case 72:
                iconRes = R.mipmap.icon_listcable;
                break;
            case 52:
            case 92:
                iconRes = R.mipmap.icon_address;
                break;
            case 32:
            case 82:
            case 172:
                iconRes = R.mipmap.icon_object;
                break;
            case 42:
                iconRes = R.mipmap.icon_cable;
                break;
            case 132:
                iconRes = R.drawable.ic_pop_diary;
                break;
            case 122:
            case 142:
                break;

            case 62:
                iconRes = R.mipmap.icon_about;
                break;
            default:
                iconRes = R.drawable.ic_info;
        }

        return iconRes;
    }

    /**
     * Holder for child rows: caches the container, title and icon views once, and attaches the
     * click to the container view rather than to the whole row.
     */
    public static class SubViewHolder extends RecyclerView.ViewHolder {

        private TextView txtMenuName;
        private ImageView imgIcon;
        private FrameLayout drawerMenuItem;
        private MainActivity.OnDrawerMenuItemClickListener mListener;
        private List<DrawerItem> drawerItems;

        SubViewHolder(View view, MainActivity.OnDrawerMenuItemClickListener listener, List<DrawerItem> items) {
            super(view);
            this.drawerItems = items;
            this.mListener = listener;
            drawerMenuItem = (FrameLayout) view.findViewById(R.id.drawerMenuItem);
            txtMenuName = (TextView) view.findViewById(R.id.textViewDrawerItemTitle);
            imgIcon = (ImageView) view.findViewById(R.id.imageViewDrawerIcon);

            drawerMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeat taps are dropped; otherwise the item at the holder's current
                    // position is passed to the listener captured from the constructor.
                    if (!DoubleClickChecker.isDoubleClick())
                        listener.onClick(drawerItems.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Holder for parent rows: the whole row view is the click target, and it forwards the item at
     * the current position with no double-click filtering.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MainActivity.OnDrawerMenuItemClickListener mListener;
        private List<DrawerItem> drawerItems;

        public ViewHolder(View view, MainActivity.OnDrawerMenuItemClickListener listener, List<DrawerItem> items) {
            super(view);
            this.mListener = listener;
            this.drawerItems = items;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(drawerItems.get(getAdapterPosition()));
        }

    }
}
