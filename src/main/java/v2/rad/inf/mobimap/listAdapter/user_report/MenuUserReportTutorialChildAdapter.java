/*
 * Lists the links of one tutorial section. Each row shows a child model's title, and tapping that
 * title starts an ACTION_VIEW intent for the model's link from the constructor's context. Rows and
 * the row count are read directly from the supplied list, which must not be null.
 */
package v2.rad.inf.mobimap.listAdapter.user_report;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.userReportModel.MenuUserReportTutorialChildModel;

public class MenuUserReportTutorialChildAdapter extends RecyclerView.Adapter<MenuUserReportTutorialChildAdapter.MenuUserReportTutorialChildViewHolder> {

    private Context context;
    private ArrayList<MenuUserReportTutorialChildModel> arrayList;

    public class MenuUserReportTutorialChildViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public MenuUserReportTutorialChildViewHolder(View convertView) {
            super(convertView);

            title = convertView.findViewById(R.id.title);
        }
    }

    public MenuUserReportTutorialChildAdapter(Context context, ArrayList<MenuUserReportTutorialChildModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MenuUserReportTutorialChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_user_report_tutorial_child, parent, false);
        return new MenuUserReportTutorialChildViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MenuUserReportTutorialChildViewHolder holder, int position) {
        MenuUserReportTutorialChildModel data = arrayList.get(position);
        String title = data.getTitle();
        String link = data.getLink();
        holder.title.setText(title);

        // The listener is replaced on every bind, so a recycled row opens the link captured for
        // its current position.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLinkWebBrowser(link);
            }
        });
    }

    /**
     * Uri.parse only wraps the string, and the app that handles the view intent for that URI
     * decides what opens it.
     */
    private void openLinkWebBrowser(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
