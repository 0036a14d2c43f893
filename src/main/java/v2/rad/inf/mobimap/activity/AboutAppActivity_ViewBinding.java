/*
 * Binds the about screen's annotated fields to their views and clears them again. The one-argument
 * constructor uses the activity's decor view as the search root and hands off to the two-argument
 * one, which resolves each view id and assigns it to the matching field. unbind reverses that and
 * can run only once per instance. The non-view members of the activity, such as the presenter and
 * the tap counter, are not touched here.
 */
package v2.rad.inf.mobimap.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

/**
 * Holds the activity whose fields were filled, so unbind can tell whether clearing has already
 * happened.
 */
public class AboutAppActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call, which sets it to null as its marker.
     */
    private AboutAppActivity target;

    /**
     * Searches the window's decor view, so the activity's setContentView must already have run.
     * Otherwise, none of the ids exist yet.
     */
    public AboutAppActivity_ViewBinding(AboutAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call looks up one id under source and casts the view to the
     * field's type. A missing view or a wrong type throws, and the quoted field name is included
     * in the error text. The assignments run in sequence, so the fields bound before a failure
     * keep their views.
     */
    public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
        this.target = target;

        target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        target.mImgPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mImgPrev'", ImageView.class);
        target.mImgNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mImgNext'", ImageView.class);
        target.mBtnChangePassword = Utils.findRequiredViewAsType(source, R.id.btn_change_password, "field 'mBtnChangePassword'", TextView.class);
        target.mTxtPhoneSupport = Utils.findRequiredViewAsType(source, R.id.txt_phone_support, "field 'mTxtPhoneSupport'", TextView.class);
        target.mTxtPhoneSupport1 = Utils.findRequiredViewAsType(source, R.id.txt_phone_support_1, "field 'mTxtPhoneSupport1'", TextView.class);
        target.mTxtPhoneSupport2 = Utils.findRequiredViewAsType(source, R.id.txt_phone_support_2, "field 'mTxtPhoneSupport2'", TextView.class);
        target.mTxtPhoneSupport3 = Utils.findRequiredViewAsType(source, R.id.txt_phone_support_3, "field 'mTxtPhoneSupport3'", TextView.class);
        target.mTxtPhoneSupport4 = Utils.findRequiredViewAsType(source, R.id.txt_phone_support_4, "field 'mTxtPhoneSupport4'", TextView.class);
        target.mTxtPhoneSupport5 = Utils.findRequiredViewAsType(source, R.id.txt_phone_support_5, "field 'mTxtPhoneSupport5'", TextView.class);
        target.mTxtPhoneSupport6 = Utils.findRequiredViewAsType(source, R.id.txt_phone_support_6, "field 'mTxtPhoneSupport6'", TextView.class);
        target.mTxtPhoneSupport7 = Utils.findRequiredViewAsType(source, R.id.txt_phone_support_7, "field 'mTxtPhoneSupport7'", TextView.class);
        target.mLayoutPhoneSupport = Utils.findRequiredViewAsType(source, R.id.layout_phone_support, "field 'mLayoutPhoneSupport'", LinearLayout.class);
        target.mLayoutPhoneSupport1 = Utils.findRequiredViewAsType(source, R.id.layout_phone_support_1, "field 'mLayoutPhoneSupport1'", LinearLayout.class);
        target.mLayoutPhoneSupport2 = Utils.findRequiredViewAsType(source, R.id.layout_phone_support_2, "field 'mLayoutPhoneSupport2'", LinearLayout.class);
        target.mLayoutPhoneSupport3 = Utils.findRequiredViewAsType(source, R.id.layout_phone_support_3, "field 'mLayoutPhoneSupport3'", LinearLayout.class);
        target.mLayoutPhoneSupport4 = Utils.findRequiredViewAsType(source, R.id.layout_phone_support_4, "field 'mLayoutPhoneSupport4'", LinearLayout.class);
        target.mLayoutPhoneSupport5 = Utils.findRequiredViewAsType(source, R.id.layout_phone_support_5, "field 'mLayoutPhoneSupport5'", LinearLayout.class);
        target.mLayoutPhoneSupport6 = Utils.findRequiredViewAsType(source, R.id.layout_phone_support_6, "field 'mLayoutPhoneSupport6'", LinearLayout.class);
        target.mLayoutPhoneSupport7 = Utils.findRequiredViewAsType(source, R.id.layout_phone_support_7, "field 'mLayoutPhoneSupport7'", LinearLayout.class);
        target.mTxtVersionCode = Utils.findRequiredViewAsType(source, R.id.txt_version_code, "field 'mTxtVersionCode'", TextView.class);
        target.mTxtImei = Utils.findRequiredViewAsType(source, R.id.txt_imei, "field 'mTxtImei'", TextView.class);
        target.mTxtVersionAndroid = Utils.findRequiredViewAsType(source, R.id.txt_version_android, "field 'mTxtVersionAndroid'", TextView.class);
        target.mTxtVersionSdk = Utils.findRequiredViewAsType(source, R.id.txt_version_sdk, "field 'mTxtVersionSdk'", TextView.class);
        // The field name and the id differ here: btn_check_network_speed binds to
        // mTxtCheckNetworkSpeed as a TextView, so the layout element only needs to be a TextView,
        // whatever its id suggests.
        target.mTxtCheckNetworkSpeed = Utils.findRequiredViewAsType(source, R.id.btn_check_network_speed, "field 'mTxtCheckNetworkSpeed'", TextView.class);
        target.mTxtCurrentEvn = Utils.findRequiredViewAsType(source, R.id.txt_current_evn, "field 'mTxtCurrentEvn'", TextView.class);
        target.rcMenuTutorialUserReport = Utils.findRequiredViewAsType(source, R.id.rcMenuTutorialUserReport, "field 'rcMenuTutorialUserReport'", RecyclerView.class);
        target.swtReportLog = Utils.findRequiredViewAsType(source, R.id.swtReportLog, "field 'swtReportLog'", Switch.class);
    }

    /**
     * Clears all 30 bound fields so the activity no longer holds its views. A second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        // This guard is what makes the second call fail: the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The marker is cleared before the fields are nulled, so an unbind that fails partway
        // still cannot be repeated.
        this.target = null;

        // The fields are nulled on the local copy of the reference, because this.target is already
        // null. Activity code that runs after this and touches a bound view gets null.
        target.mTxtVersion = null;
        target.mToolbar = null;
        target.mTvToolbarTitle = null;
        target.mImgPrev = null;
        target.mImgNext = null;
        target.mBtnChangePassword = null;
        target.mTxtPhoneSupport = null;
        target.mTxtPhoneSupport1 = null;
        target.mTxtPhoneSupport2 = null;
        target.mTxtPhoneSupport3 = null;
        target.mTxtPhoneSupport4 = null;
        target.mTxtPhoneSupport5 = null;
        target.mTxtPhoneSupport6 = null;
        target.mTxtPhoneSupport7 = null;
        target.mLayoutPhoneSupport = null;
        target.mLayoutPhoneSupport1 = null;
        target.mLayoutPhoneSupport2 = null;
        target.mLayoutPhoneSupport3 = null;
        target.mLayoutPhoneSupport4 = null;
        target.mLayoutPhoneSupport5 = null;
        target.mLayoutPhoneSupport6 = null;
        target.mLayoutPhoneSupport7 = null;
        target.mTxtVersionCode = null;
        target.mTxtImei = null;
        target.mTxtVersionAndroid = null;
        target.mTxtVersionSdk = null;
        target.mTxtCheckNetworkSpeed = null;
        target.mTxtCurrentEvn = null;
        target.rcMenuTutorialUserReport = null;
        target.swtReportLog = null;
    }
}
