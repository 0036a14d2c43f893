/*
 * Binds a shared list of POPMaintainModel rows into item_list_pop_maintain views for a ListView.
 * Each row's status icon depends on the tab flag given at construction and on the row's status
 * text. The adapter keeps the caller's list by reference instead of using ArrayAdapter's own
 * storage, so getCount, getView and removeWithId all read or change that one list. Tapping a row's
 * check-in icon starts ShowCurrentLocation with the row's location and object fields as extras.
 * notifyDataSetChanged may be called from any thread and moves to the UI thread when needed.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.ShowCurrentLocation;
import v2.rad.inf.mobimap.model.POPMaintainModel;
import v2.rad.inf.mobimap.utils.UtilHelper;

public class POPMaintainHomeListViewAdapter extends ArrayAdapter<POPMaintainModel> {


    private Context context;
    private List<POPMaintainModel> listItem;
    private int flagTab;
    /**
     * Removes the first row whose check-list ID matches, ignoring case; if nothing matches, the
     * list is left unchanged. Breaking right after the removal stops the for-each loop before its
     * iterator advances again, which keeps the in-loop removal from throwing. The view is not
     * refreshed here, so callers follow this with notifyDataSetChanged.
     */
    public void removeWithId(String checkListId ){
        for(POPMaintainModel model : listItem)
            if(model.getCheckListID().equalsIgnoreCase(checkListId)){
                listItem.remove(model);
                break;
            }
    }
    public POPMaintainHomeListViewAdapter(@NonNull Context context, int resource, List<POPMaintainModel> _listItem,int _flagTab) {
        // The two-argument super constructor leaves ArrayAdapter's internal list empty, so rows
        // live only in listItem. listItem holds the caller's own list reference, so outside
        // changes to that list appear after the next refresh.
        super(context, resource);
        this.context = context;
        this.listItem = _listItem;
        this.flagTab = _flagTab;
    }

    @Override
    public int getCount() {
        // Overridden because ArrayAdapter's own list is empty here; without this override the
        // ListView would show no rows.
        return listItem.size();
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final ViewHolder holder;
        // Inflates the row and looks up its child views only when the ListView has no recycled row
        // to hand back; a recycled row reuses the holder stored as its tag.
        if(convertView == null){
            LayoutInflater mInflater =
                    (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_pop_maintain, parent,false);
            //mapping values
            holder.txt_pop_name = convertView.findViewById(R.id.txt_pop_name);
            holder.icon_check_in = convertView.findViewById(R.id.icon_check_in);
            holder.ic_status = convertView.findViewById(R.id.ic_status);
            holder.txt_time_line = convertView.findViewById(R.id.txt_time_line);
            holder.txt_check_list_type = convertView.findViewById(R.id.txt_check_list_type);
            holder.txt_id_maintain = convertView.findViewById(R.id.txt_id_maintain);
            holder.txt_status = convertView.findViewById(R.id.txt_status);
            //set tag for holder of layout
            convertView.setTag(holder);

        }
        else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position outside the list; in that case a recycled view keeps showing
        // its old contents.
        if (!listItem.isEmpty() && position < listItem.size()) {
            final POPMaintainModel model = listItem.get(position);

            // Title and name are joined with no separator between them.
            String titleTemp =  model.getPopTitle()+model.getPopName();
            holder.txt_pop_name.setText(titleTemp);
            holder.txt_time_line.setText(context.getString(R.string.lbl_time_line,model.getTimeLine()));
            holder.txt_check_list_type.setText(context.getString(R.string.lbl_check_list_type,model.getCheckListType()));
            holder.txt_id_maintain.setText(context.getString(R.string.lbl_id_maintain,model.getMaintainCode()));
            holder.txt_status.setText(model.getStatus());

            // flagTab 1 chooses between two icons by one exact status text, and flagTab 2 chooses
            // by two accepted status texts. Any other flag, such as 3, always shows the
            // waiting-upload icon.
            if (flagTab == 1) {
                if (model.getStatus().equalsIgnoreCase("Ch\u01b0a th\u1ef1c hi\u1ec7n")) {
                    holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_deactive));
                } else {
                    holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_inprogress));
                }
            } else if (flagTab == 2) {
                if (model.getStatus().equalsIgnoreCase("\u0110\u00e3 ho\u00e0n th\u00e0nh") || model.getStatus().equalsIgnoreCase("\u0110\u00e3 ho\u00e0n th\u00e0nh (Ch\u1edd \u0111\u00e1nh gi\u00e1)")) {
                    holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_active_wait_rating));
                } else {
                    holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_active));
                }
            } else {
                holder.ic_status.setImageDrawable(UtilHelper.getDrawableRes(R.drawable.ic_wait_upload));
            }
            // The listener is set again on every bind, so a recycled row opens the location of the
            // model it now shows, not the one it first showed.
            holder.icon_check_in.setOnClickListener(view -> {
                Intent intent = new Intent(context, ShowCurrentLocation.class);
                intent.putExtra("objLatLng",model.getObjLatLng());
                intent.putExtra("cabType",model.getCabType());
                intent.putExtra("popName", model.getPopName());
                intent.putExtra("objType", model.getObjType());
                intent.putExtra("objId", model.getObjId());
                context.startActivity(intent);
            });

        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Looper.isCurrentThread exists only from API 23, so older devices compare the current
        // thread with the main looper's thread instead. Off the main thread, the refresh is posted
        // with runOnUiThread, which needs the constructor's context to be an Activity or the cast
        // throws.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Looper.getMainLooper().isCurrentThread()) {
                super.notifyDataSetChanged();
            } else {
                ((Activity) context).runOnUiThread(super::notifyDataSetChanged);
            }
        } else {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.notifyDataSetChanged();
            } else {
                ((Activity) context).runOnUiThread(super::notifyDataSetChanged);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so an ID changes when an earlier row is removed.
        return position;
    }

    /**
     * Caches a row's child views so getView looks them up once per inflated row.
     */
    private class ViewHolder {
        TextView txt_pop_name;
        ImageView icon_check_in;
        TextView txt_time_line, txt_check_list_type, txt_id_maintain, txt_status;
        ImageView ic_status;
    }
}
