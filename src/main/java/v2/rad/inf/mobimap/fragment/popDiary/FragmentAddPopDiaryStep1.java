/*
 * Collects the first step of a pop diary entry: a purpose chosen from a fixed spinner list, a free
 * description, and a variable list of partner rows, each holding a name field and a unit field.
 * Rows are inflated into mLinearPartner and tracked in mMapPartnerInfo, so the add and subtract
 * buttons, the validation check and the getters all walk the same rows. When the arguments carry a
 * PopDiaryData, its description and partners prefill the form; with no arguments one empty row is
 * shown. The view is built once and cached, so typed input and added rows survive later
 * onCreateView calls.
 */
package v2.rad.inf.mobimap.fragment.popDiary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.activity.PopDiaryActivity;
import v2.rad.inf.mobimap.model.popDiary.Partner;
import v2.rad.inf.mobimap.model.popDiary.PopDiaryData;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentAddPopDiaryStep1 extends Fragment implements View.OnClickListener {
    // Insertion order keeps the last key matching the last partner row
    private HashMap<EditText, EditText> mMapPartnerInfo = new LinkedHashMap<>();
    private LinearLayout mLinearPartner;
    private ImageView mImvAddPartner;
    private ImageView mImvSubtractPartner;
    private View mView;
    private Activity mActivity;

    private Spinner mSpinnerPurposeToPop;
    private EditText mEdtDescription;
    private ScrollView mScrollView;

    public FragmentAddPopDiaryStep1() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Before API 23 only this overload is called; from 23 on onAttach(Context) has already
        // stored the activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mActivity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            if (mActivity == null)
                return null;
            mView = inflater.inflate(R.layout.fragment_add_pop_diary_step_1, container, false);
            initView(mView);
            mImvAddPartner.setOnClickListener(this);
            mImvSubtractPartner.setOnClickListener(this);
            // Subtract starts disabled and dimmed because at least one partner row must stay;
            // addPartnerView enables it once a second row exists.
            mImvSubtractPartner.setEnabled(false);
            mImvSubtractPartner.setAlpha(0.3f);

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mActivity,
                    R.array.array_purpose_to_pop, android.R.layout.simple_spinner_item);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            mSpinnerPurposeToPop.setAdapter(adapter);

            Bundle bundle = getArguments();
            if (bundle != null) {
                PopDiaryData popDiaryData = bundle.getParcelable("PopDiaryData");
                if (popDiaryData != null) {
                    mEdtDescription.setText(popDiaryData.getDescription());
                    List<Partner> listPartner = popDiaryData.getListPartner();
                    // An entry with no partners still gets one empty row so there is somewhere to
                    // type.
                    if (listPartner != null && listPartner.size() > 0) {
                        for (int i = 0; i < listPartner.size(); i++) {
                            Partner partner = listPartner.get(i);
                            addPartnerView(partner.getPartnerName(), partner.getPartnerUnit());
                        }
                    } else {
                        addPartnerView("", "");
                    }
                }
            } else {
                addPartnerView("", "");
            }
            // Runs after the prefilled rows are added so they also get the keyboard-hiding touch
            // listener.
            hidePopup(mView, mActivity);
        }
        return mView;
    }

    private void initView(View mView) {
        mSpinnerPurposeToPop = mView.findViewById(R.id.spinner_purpose_to_pop);
        mLinearPartner = mView.findViewById(R.id.layout_partner_info);
        mImvAddPartner = mView.findViewById(R.id.btn_add_partner);
        mImvSubtractPartner = mView.findViewById(R.id.btn_subtract_partner);
        mEdtDescription = mView.findViewById(R.id.edtDescription);
        mScrollView = mView.findViewById(R.id.scrollViewAddPopDiaryStep1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Step 1 shows the host's next arrow and hides its add icon, setting the host's fields
        // directly.
        if (mActivity != null && mActivity instanceof PopDiaryActivity) {
            ((PopDiaryActivity)mActivity).mImgNext.setVisibility(View.VISIBLE);
            ((PopDiaryActivity)mActivity).mImgAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_partner) {
            addPartnerView("", "");
            // Posting defers the scroll until after the next layout pass, so the scroll target
            // already includes the row just added or removed.
            mScrollView.post(() ->  mScrollView.fullScroll(View.FOCUS_DOWN));
        } else if (id == R.id.btn_subtract_partner) {
            subtractPartnerView();
            mScrollView.post(() ->  mScrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    /**
     * The row layout must hold the name EditText at child 0 and the unit EditText at child 1; the
     * casts below depend on that order.
     */
    public void addPartnerView(String partnerName, String partnerUnit) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            LinearLayout linearInfoPartner = (LinearLayout) inflater.inflate(R.layout.row_info_partner,
                    mLinearPartner, false);
            mLinearPartner.addView(linearInfoPartner);
            EditText edtPartnerName = (EditText) linearInfoPartner.getChildAt(0);
            EditText edtUnit = (EditText) linearInfoPartner.getChildAt(1);
            edtPartnerName.setText(partnerName);
            edtUnit.setText(partnerUnit);
            mMapPartnerInfo.put(edtPartnerName, edtUnit);
            // Example: the first row makes the count 1 and leaves subtract disabled; the second
            // makes it 2 and enables it.
            if (mLinearPartner.getChildCount() > 1) {
                mImvSubtractPartner.setEnabled(true);
                mImvSubtractPartner.setAlpha(1f);
            }
        }
    }

    public void subtractPartnerView() {
        // Removes the last row only while more than one exists, so the count never drops below
        // one.
        if (mLinearPartner.getChildCount() > 1) {
            mLinearPartner.removeViewAt(mLinearPartner.getChildCount() - 1);
            // The last key in insertion order belongs to the last row, so map and layout stay in
            // step; with 3 rows, row 3 and its key go and subtract stays enabled, while with 2
            // rows the 1 left disables it.
            List<EditText> listPartner = new ArrayList<>(mMapPartnerInfo.keySet());
            mMapPartnerInfo.remove(listPartner.get(listPartner.size() - 1));
            if (mLinearPartner.getChildCount() == 1) {
                mImvSubtractPartner.setEnabled(false);
                mImvSubtractPartner.setAlpha(0.3f);
            }
        }
    }

    /**
     * Stops at the first row whose name has text but whose unit is blank after trimming, and shows
     * a dialog naming that partner; a blank name with any unit, or a fully blank row, passes.
     */
    public boolean checkInputPartnerInfo() {
        for (EditText key : mMapPartnerInfo.keySet()) {
            EditText valueUnit = mMapPartnerInfo.get(key);
            if (!TextUtils.isEmpty(key.getText().toString().trim()) && TextUtils.isEmpty(valueUnit.getText().toString().trim())) {
                Common.showDialog(mActivity,
                        getString(R.string.msg_missing_input_unit, key.getText().toString()),
                        getString(R.string.lbl_ok), null);
                return false;
            }
        }
        return true;
    }

    public String getPurposeToPop() {
        // Returns the text of the selected item from array_purpose_to_pop.
        return mSpinnerPurposeToPop.getSelectedItem().toString();
    }

    public String getDescription() {
        return mEdtDescription.getText().toString().trim();
    }

    /**
     * Keys are untrimmed name texts, so rows with the same name collapse into one entry and the
     * later row's unit wins; two empty rows become a single empty key. The result is a plain
     * HashMap, so row order is not kept.
     */
    public HashMap<String, String> getMapPartnerInfo() {
        HashMap<String, String> mMap = new HashMap<>();
        for (EditText key : mMapPartnerInfo.keySet()) {
            EditText value = mMapPartnerInfo.get(key);
            mMap.put(key.getText().toString(), value.getText().toString());
        }

        return mMap;
    }

    /**
     * Walks the view tree recursively and gives every view except EditTexts a touch listener that
     * hides the soft keyboard; returning false leaves the touch unconsumed so normal handling
     * continues. Any touch listener a view already had is replaced.
     */
    public void hidePopup(View v, Activity activity) {
        if (v != null) {
            if ((!(v instanceof EditText))) {
                v.setOnTouchListener((view, event) -> {
                    Common.hideSoftKeyboard(activity);
                    return false;
                });
            }
        }
        if (v != null && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View inView = ((ViewGroup) v).getChildAt(i);
                hidePopup(inView, activity);
            }
        }
    }
}
