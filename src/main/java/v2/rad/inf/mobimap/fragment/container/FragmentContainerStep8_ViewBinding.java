/*
 * Connects the view fields of FragmentContainerStep8 to the views in a given root view. The
 * constructor looks up each id and assigns the result to the matching field, and unbind sets them
 * all back to null. One binding object can be unbound only once.
 */
package v2.rad.inf.mobimap.fragment.container;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class FragmentContainerStep8_ViewBinding implements Unbinder {
    private FragmentContainerStep8 target;

    public FragmentContainerStep8_ViewBinding(FragmentContainerStep8 target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is missing from the root view or if its
        // view has another type; the quoted field name is used in that error.
        target.mLinearParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLinearParent'", LinearLayout.class);
        target.mTvSpeciesAccu = Utils.findRequiredViewAsType(source, R.id.tv_species_accu, "field 'mTvSpeciesAccu'", TextView.class);
        target.mTvNumOfAccu = Utils.findRequiredViewAsType(source, R.id.tv_num_of_accu, "field 'mTvNumOfAccu'", TextView.class);
        target.mTvAccuStatus = Utils.findRequiredViewAsType(source, R.id.tv_accu_stt, "field 'mTvAccuStatus'", TextView.class);
        target.mTvPileOfAccu = Utils.findRequiredViewAsType(source, R.id.tv_pile_of_accu, "field 'mTvPileOfAccu'", TextView.class);
        target.mTvAccuConnector = Utils.findRequiredViewAsType(source, R.id.tv_accu_connector, "field 'mTvAccuConnector'", TextView.class);
        target.mSwAccuShelf = Utils.findRequiredViewAsType(source, R.id.sw_accu_shelf, "field 'mSwAccuShelf'", SwitchCompat.class);
        target.mSwCBControlAccu = Utils.findRequiredViewAsType(source, R.id.sw_cb_control_accu, "field 'mSwCBControlAccu'", SwitchCompat.class);
        target.mSwDCFanSuckIn = Utils.findRequiredViewAsType(source, R.id.sw_dc_fan_suck_in, "field 'mSwDCFanSuckIn'", SwitchCompat.class);
        target.mSwDCFanBlewOut = Utils.findRequiredViewAsType(source, R.id.sw_dc_fan_blew_out, "field 'mSwDCFanBlewOut'", SwitchCompat.class);
        target.mRecyclerAccu = Utils.findRequiredViewAsType(source, R.id.recycler_accu, "field 'mRecyclerAccu'", RecyclerView.class);
        target.mEdtNote = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentContainerStep8 target = this.target;
        // A second unbind fails at once; target is cleared before the fields, so the binding keeps
        // no reference to the fragment afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so code that uses them must run only
        // while the binding is active.
        target.mLinearParent = null;
        target.mTvSpeciesAccu = null;
        target.mTvNumOfAccu = null;
        target.mTvAccuStatus = null;
        target.mTvPileOfAccu = null;
        target.mTvAccuConnector = null;
        target.mSwAccuShelf = null;
        target.mSwCBControlAccu = null;
        target.mSwDCFanSuckIn = null;
        target.mSwDCFanBlewOut = null;
        target.mRecyclerAccu = null;
        target.mEdtNote = null;
    }
}
