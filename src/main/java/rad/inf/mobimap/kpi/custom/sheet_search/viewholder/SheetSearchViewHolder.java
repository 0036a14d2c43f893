/*
 * Holds the text, check icon and clickable container of one search row, looked up once when the
 * row is created; SheetSearchAdapter fills them on each bind and attaches its click listener to
 * the container.
 */
package rad.inf.mobimap.kpi.custom.sheet_search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import rad.inf.mobimap.kpi.R;

public class SheetSearchViewHolder extends RecyclerView.ViewHolder {
    public TextView txtText;
    public ImageView check;
    public RelativeLayout container;
    public SheetSearchViewHolder(View sheetSearchView) {
        super(sheetSearchView);
        txtText = sheetSearchView.findViewById(R.id.itemSheetSearch_text);
        check = sheetSearchView.findViewById(R.id.itemSheetSearch_check);
        container = sheetSearchView.findViewById(R.id.itemSheetSearch_rlContainer);
    }
}
