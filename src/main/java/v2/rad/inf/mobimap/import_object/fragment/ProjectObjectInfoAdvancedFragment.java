/*
 * One page of the object pager, holding nine numeric inputs for competitor counts and nearby-site
 * tallies. In update mode it fetches the edited object from the parent PageProjectObjectFragment
 * while building its view, and fills the inputs from it. When the parent confirms,
 * injectAndPrepareInfoData converts each input to an int and writes it into the shared request
 * model, leaving every other model field to the other pages.
 */
package v2.rad.inf.mobimap.import_object.fragment;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.model.ImportObjectRequestModel;
import v2.rad.inf.mobimap.model.ObjectInfoModel;

public class ProjectObjectInfoAdvancedFragment extends BaseProjectObjectInfoFragment {
    @BindView(R.id.edt_rival_vnpt)
    EditText mEdtRivalVnpt;
    @BindView(R.id.edt_rival_viettel)
    EditText mEdtRivalViettel;
    @BindView(R.id.edt_rival_sctv)
    EditText mEdtRivalSctv;
    @BindView(R.id.edt_rival_other)
    EditText mEdtRivalOther;
    @BindView(R.id.edt_customer)
    EditText mEdtRivalCustomer;
    @BindView(R.id.edt_lastmile)
    EditText mEdtLastmile;
    @BindView(R.id.edt_house_over_two)
    EditText mEdtHouseOverTwo;
    @BindView(R.id.edt_cafe_restaurant_shop)
    EditText mEdtCafeRestaurantShop;
    @BindView(R.id.edt_school_maker_hospital)
    EditText mEdtSchoolMakerHospital;

    /**
     * Copy of the parent's edited object, read once in onCreateView; null in create mode or when
     * the parent is not a PageProjectObjectFragment.
     */
    private ObjectInfoModel detail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binding is skipped if the base class returns no view, in which case the EditText fields
        // stay unset.
        if (root != null) {
            ButterKnife.bind(this, root);
        }
        // Because the object is read here, the parent's setDetail must have run before this page's
        // view is created; a later call is not seen.
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof PageProjectObjectFragment) {
                detail = ((PageProjectObjectFragment) getParentFragment()).getDetail();
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // In create mode nothing is filled, so the inputs start as the layout defines them.
        if (detail != null) {
            mEdtRivalVnpt.setText(String.valueOf(detail.getCompetitorsVNPT()));
            mEdtRivalViettel.setText(String.valueOf(detail.getCompetitorsViettel()));
            mEdtRivalSctv.setText(String.valueOf(detail.getCompetitorsSCTV()));
            mEdtRivalOther.setText(String.valueOf(detail.getOtherCompetitors()));
            mEdtRivalCustomer.setText(String.valueOf(detail.getPotentialCustomers()));
            mEdtLastmile.setText(String.valueOf(detail.getExpectedLastmile()));
            mEdtHouseOverTwo.setText(String.valueOf(detail.getHouseOver2M()));
            mEdtCafeRestaurantShop.setText(String.valueOf(detail.getCoffeeRestaurantShop()));
            mEdtSchoolMakerHospital.setText(String.valueOf(detail.getSchoolMarketHospital()));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_object_info_advanced_fragment;
    }

    @Override
    public Location getCurrentLocation() {
        return null;
    }

    @Override
    public String validateFields() {
        return null;
    }

    @Override
    public void injectAndPrepareInfoData(ImportObjectRequestModel model) {
        // Empty input becomes 0; otherwise Integer.parseInt decides. For example, "12" gives 12
        // and "-3" gives -3, while "1.5" or a value beyond the int range throws
        // NumberFormatException. That exception leaves this method and is caught by the parent's
        // onClick before anything is sent.
        model.compeVNPT = TextUtils.isEmpty(mEdtRivalVnpt.getText()) ? 0 : Integer.parseInt(mEdtRivalVnpt.getText().toString());
        model.compeViettel = TextUtils.isEmpty(mEdtRivalViettel.getText()) ? 0 : Integer.parseInt(mEdtRivalViettel.getText().toString());
        model.compeSCTV = TextUtils.isEmpty(mEdtRivalSctv.getText()) ? 0 : Integer.parseInt(mEdtRivalSctv.getText().toString());
        model.otherCompe = TextUtils.isEmpty(mEdtRivalOther.getText()) ? 0 : Integer.parseInt(mEdtRivalOther.getText().toString());
        // The customer field feeds potentialCus and the school field feeds schoolMarketHostpital;
        // the other names map one to one.
        model.potentialCus = TextUtils.isEmpty(mEdtRivalCustomer.getText()) ? 0 : Integer.parseInt(mEdtRivalCustomer.getText().toString());
        model.houseOver2M = TextUtils.isEmpty(mEdtHouseOverTwo.getText()) ? 0 : Integer.parseInt(mEdtHouseOverTwo.getText().toString());
        model.expectedLastmile = TextUtils.isEmpty(mEdtLastmile.getText()) ? 0 : Integer.parseInt(mEdtLastmile.getText().toString());
        model.coffeeRestaurantShop = TextUtils.isEmpty(mEdtCafeRestaurantShop.getText()) ? 0 : Integer.parseInt(mEdtCafeRestaurantShop.getText().toString());
        model.schoolMarketHostpital = TextUtils.isEmpty(mEdtSchoolMakerHospital.getText()) ? 0 : Integer.parseInt(mEdtSchoolMakerHospital.getText().toString());
    }
}
