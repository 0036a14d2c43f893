/*
 * Lists container maintenance checklists. Each row shows a title, timeline, checklist type,
 * maintenance code and status, plus a check-location link that opens ShowCurrentLocation for that
 * row's container. The adapter keeps its own list reference and serves counts, ids and views from
 * it, and removeWithId deletes one entry from that same list. The isWaitUpload flag, fixed at
 * construction, decides whether rows show a wait-upload label or the model's own status.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.ShowCurrentLocation;
import v2.rad.inf.mobimap.model.containerModel.ContainerMaintenanceModel;

public class ContainerMaintenanceAdapter extends ArrayAdapter<ContainerMaintenanceModel> {
    private Context context;
    private List<ContainerMaintenanceModel> listItem;
    private boolean isWaitUpload;

    /**
     * Removes the first entry whose checklist ID equals checkListId ignoring case; for example,
     * "ab1" matches "AB1". The break ends the for-each right after remove, which avoids the
     * ConcurrentModificationException the next iteration step would throw. No notify call is made
     * here.
     */
    public void removeWithId(String checkListId) {
        for (ContainerMaintenanceModel model : listItem) {
            if (model.getCheckListID().equalsIgnoreCase(checkListId)) {
                listItem.remove(model);
                break;
            }
        }
    }

    private class ViewHolder {
        TextView txt_cont_name;
        TextView txt_check_in;
        TextView txt_check_list_type;
        TextView txt_time_line;
        TextView txt_id_maintain;
        TextView txt_status;
    }

    public ContainerMaintenanceAdapter(Context context, int resource, List<ContainerMaintenanceModel> objects, boolean isWaitUpload) {
        // The superclass gets no objects; getCount and getView read listItem instead.
        super(context, resource);
        this.context = context;
        this.listItem = objects;
        this.isWaitUpload = isWaitUpload;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when removeWithId deletes an earlier entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates only when no recycled view exists; the holder stored as the tag saves
            // repeated findViewById calls.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.item_list_container_maintain, parent, false);
                // The container title goes into the view whose id is txt_pop_name.
                holder.txt_cont_name = convertView.findViewById(R.id.txt_pop_name);
                holder.txt_check_in = convertView.findViewById(R.id.txt_check_in);
                holder.txt_time_line = convertView.findViewById(R.id.txt_time_line);
                holder.txt_check_list_type = convertView.findViewById(R.id.txt_check_list_type);
                holder.txt_id_maintain = convertView.findViewById(R.id.txt_id_maintain);
                holder.txt_status = convertView.findViewById(R.id.txt_status);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContainerMaintenanceModel model = listItem.get(position);
        // Title and container name are joined with a space; for example, "Check" and "C01" give
        // "Check C01".
        String title = model.getTitle() + " " + model.getContainerName();
        holder.txt_cont_name.setText(title);
        holder.txt_check_in.setText(context.getResources().getString(R.string.check_location));
        // Resource format strings take the timeline, checklist type and maintenance code as their
        // single argument.
        holder.txt_time_line.setText(context.getString(R.string.lbl_time_line, model.getTimeLine()));
        holder.txt_check_list_type.setText(context.getString(R.string.lbl_check_list_type, model.getCheckListType()));
        holder.txt_id_maintain.setText(context.getString(R.string.lbl_id_maintain, model.getMaintainCode()));
        // Rows in the wait-upload list all show the same label instead of the model's status.
        if (isWaitUpload) {
            holder.txt_status.setText(R.string.txt_wait_upload);
        } else {
            holder.txt_status.setText(model.getStatus());
        }

        // The listener is set on every bind, so a recycled row opens the location of the model now
        // at this position, not the one it first showed.
        holder.txt_check_in.setOnClickListener(view -> {
            Intent intent = new Intent(context, ShowCurrentLocation.class);
            // Extras carry the object's coordinates, container name, a container flag set to true
            // and the object id for ShowCurrentLocation.
            intent.putExtra("objLatLng", model.getObjLatLng());
            intent.putExtra("ContainerName", model.getContainerName());
            intent.putExtra("IsContainer", true);
            intent.putExtra("objId", model.getObjId());
            context.startActivity(intent);
        });
        return convertView;
    }
}
