/*
 * Shows a two-level list of tutorial sections. Each outer row displays a
 * MenuUserReportTutorialModel title and holds a nested vertical RecyclerView, whose rows come from
 * MenuUserReportTutorialChildAdapter over that model's item list. The rows and the row count are
 * read directly from the list passed to the constructor, so edits to that list appear only after
 * the adapter is notified. The context is kept to build each child adapter and its layout manager
 * during binding.
 */
package v2.rad.inf.mobimap.listAdapter.user_report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.userReportModel.MenuUserReportTutorialChildModel;
import v2.rad.inf.mobimap.model.userReportModel.MenuUserReportTutorialModel;

public class MenuUserReportTutorialAdapter extends RecyclerView.Adapter<MenuUserReportTutorialAdapter.MenuUserReportTutorialViewHolder> {

    Context context;
    ArrayList<MenuUserReportTutorialModel> arrayList;

    public class MenuUserReportTutorialViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rcItem;
        private TextView title;

        public MenuUserReportTutorialViewHolder(View itemView) {
            super(itemView);

            rcItem = itemView.findViewById(R.id.rcItem);
            title = itemView.findViewById(R.id.title);
        }
    }

    public MenuUserReportTutorialAdapter(Context context, ArrayList<MenuUserReportTutorialModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MenuUserReportTutorialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_user_report_tutorial, parent, false);
        return new MenuUserReportTutorialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuUserReportTutorialViewHolder holder, int position) {
        MenuUserReportTutorialModel data = arrayList.get(position);
        String title = data.getTitle();
        ArrayList<MenuUserReportTutorialChildModel> item = data.getItem();
        holder.title.setText(title);

        // A fresh child adapter is built on every bind, so a recycled row shows the current
        // section's items and not the previous ones. The item list is handed over as is, not
        // copied.
        MenuUserReportTutorialChildAdapter adapter = new MenuUserReportTutorialChildAdapter(context, item);
        holder.rcItem.setHasFixedSize(true);
        holder.rcItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.rcItem.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
