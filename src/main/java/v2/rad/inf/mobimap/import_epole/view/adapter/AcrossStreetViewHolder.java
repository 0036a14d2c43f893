/*
 * Holds one across-street pole row: the name text and the remove view. ButterKnife looks both up
 * by id when the holder is built, so the row layout must contain both ids.
 */
package v2.rad.inf.mobimap.import_epole.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;

class AcrossStreetViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemImportAcrossStreetEPole_tvName)
    public TextView tvName;
    @BindView(R.id.itemImportAcrossStreetEPole_vRemove)
    public View vRemove;

    public AcrossStreetViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
