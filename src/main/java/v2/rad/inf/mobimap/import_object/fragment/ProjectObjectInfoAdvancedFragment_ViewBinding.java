/*
 * Connects the advanced page's nine EditText fields to the views with matching ids in its layout,
 * and clears them on unbind. Every lookup is required: a missing id, or a view that is not an
 * EditText, raises an error whose message names the field. The constructor must run after the
 * layout is inflated, since it searches the given root view.
 */
package v2.rad.inf.mobimap.import_object.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class ProjectObjectInfoAdvancedFragment_ViewBinding implements Unbinder {
    private ProjectObjectInfoAdvancedFragment target;

    public ProjectObjectInfoAdvancedFragment_ViewBinding(ProjectObjectInfoAdvancedFragment target, View source) {
        this.target = target;

        target.mEdtRivalVnpt = Utils.findRequiredViewAsType(source, R.id.edt_rival_vnpt, "field 'mEdtRivalVnpt'", EditText.class);
        target.mEdtRivalViettel = Utils.findRequiredViewAsType(source, R.id.edt_rival_viettel, "field 'mEdtRivalViettel'", EditText.class);
        target.mEdtRivalSctv = Utils.findRequiredViewAsType(source, R.id.edt_rival_sctv, "field 'mEdtRivalSctv'", EditText.class);
        target.mEdtRivalOther = Utils.findRequiredViewAsType(source, R.id.edt_rival_other, "field 'mEdtRivalOther'", EditText.class);
        // The field and id names differ here: mEdtRivalCustomer takes edt_customer.
        target.mEdtRivalCustomer = Utils.findRequiredViewAsType(source, R.id.edt_customer, "field 'mEdtRivalCustomer'", EditText.class);
        target.mEdtLastmile = Utils.findRequiredViewAsType(source, R.id.edt_lastmile, "field 'mEdtLastmile'", EditText.class);
        target.mEdtHouseOverTwo = Utils.findRequiredViewAsType(source, R.id.edt_house_over_two, "field 'mEdtHouseOverTwo'", EditText.class);
        target.mEdtCafeRestaurantShop = Utils.findRequiredViewAsType(source, R.id.edt_cafe_restaurant_shop, "field 'mEdtCafeRestaurantShop'", EditText.class);
        target.mEdtSchoolMakerHospital = Utils.findRequiredViewAsType(source, R.id.edt_school_maker_hospital, "field 'mEdtSchoolMakerHospital'", EditText.class);
    }

    @Override
    public void unbind() {
        ProjectObjectInfoAdvancedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a second unbind throw instead of nulling the fields
        // twice; afterwards the fragment holds no views.
        this.target = null;

        target.mEdtRivalVnpt = null;
        target.mEdtRivalViettel = null;
        target.mEdtRivalSctv = null;
        target.mEdtRivalOther = null;
        target.mEdtRivalCustomer = null;
        target.mEdtLastmile = null;
        target.mEdtHouseOverTwo = null;
        target.mEdtCafeRestaurantShop = null;
        target.mEdtSchoolMakerHospital = null;
    }
}
