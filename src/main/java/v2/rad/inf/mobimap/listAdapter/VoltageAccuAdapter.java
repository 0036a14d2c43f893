/*
 * Shows each VoltageAccu as a name label and an editable value, and writes edits back into the
 * list the caller passed. Each holder keeps its current TextWatcher, and binding detaches it
 * before setting the text and then attaches a new one. Without that, setText would fire the old
 * watcher and write this row's value into whichever item the holder showed before. The holder's
 * views come from ButterKnife binding in its constructor.
 */
package v2.rad.inf.mobimap.listAdapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.containerModel.VoltageAccu;

public class VoltageAccuAdapter extends RecyclerView.Adapter<VoltageAccuAdapter.VoltageAccuViewHolder> {

    private List<VoltageAccu> mData;

    public VoltageAccuAdapter(List<VoltageAccu> data) {
        this.mData = data;
    }

    @Override
    public VoltageAccuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_voltage_accu, parent, false);
        return new VoltageAccuViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final VoltageAccuViewHolder holder, final int position) {
        VoltageAccu accu = mData.get(position);
        holder.tvSeri.setText(accu.getName());
        // The watcher is removed before setText, so loading the stored value does not go back
        // through a watcher left from an earlier bind.
        if (holder.watcher != null) {
            holder.edtAccu.removeTextChangedListener(holder.watcher);
        }
        holder.edtAccu.setText(accu.getValue());
        holder.edtAccu.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                //Fix chỗ edittext
                String checkDot;
                // A lone "." becomes "0." and the cursor moves to the end. That setText fires this
                // method again with "0.", which takes the else branch, so "0." is stored either
                // way.
                if(s.toString().contains(".") && s.length() == 1){
                    checkDot = "0.";
                    holder.edtAccu.setText("0.");
                    holder.edtAccu.setSelection(holder.edtAccu.getText().length());
                }else{
                    checkDot = s.toString();
                }

                // The position is looked up at edit time rather than taken from the bind, so the
                // edit goes to the item the row shows now.
                mData.get(holder.getAdapterPosition()).setValue(checkDot);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class VoltageAccuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_seri)
        TextView tvSeri;
        @BindView(R.id.edt_val_accu)
        EditText edtAccu;
        /**
         * Watcher currently attached to edtAccu, kept so the next bind can remove it.
         */
        TextWatcher watcher;

        VoltageAccuViewHolder(View itemView) {
            super(itemView);
            // Fills tvSeri and edtAccu through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
