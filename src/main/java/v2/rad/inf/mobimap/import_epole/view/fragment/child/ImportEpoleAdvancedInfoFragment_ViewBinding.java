/*
 * Binds a form's views straight onto the fragment's fields: four spinners, a street edit box, a
 * coordinates text, five text inputs, five checkboxes, a height-limited list and four title texts.
 * Only the add text for the across-street list has a click handler, so it is the only view this
 * class keeps for later cleanup. Any missing id or mismatched type makes the constructor throw, so
 * the layout and the field types must change together. unbind nulls every field, detaches the one
 * listener, and may be called only once.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.child;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.EditTextCleanText;
import v2.rad.inf.mobimap.import_epole.view.custom.MaxHeightRecyclerView;

public class ImportEpoleAdvancedInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null check in unbind relies on
   * this.
   */
  private ImportEpoleAdvancedInfoFragment target;

  /**
   * Kept only for the one clickable view, so unbind can remove its listener.
   */
  private View view7f090a57;

  public ImportEpoleAdvancedInfoFragment_ViewBinding(
      final ImportEpoleAdvancedInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent from source,
    // so a layout that drops any of these views fails here at bind time rather than later on use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'scrollView'", NestedScrollView.class);
    target.mSpEPoleRegions = Utils.findRequiredViewAsType(source, R.id.mSpEPoleRegions, "field 'mSpEPoleRegions'", Spinner.class);
    target.mSpEPoleBranch = Utils.findRequiredViewAsType(source, R.id.mSpEPoleBranch, "field 'mSpEPoleBranch'", Spinner.class);
    target.mSpEPoleDistrict = Utils.findRequiredViewAsType(source, R.id.mSpEPoleDistrict, "field 'mSpEPoleDistrict'", Spinner.class);
    target.mSpEPoleVillage = Utils.findRequiredViewAsType(source, R.id.mSpEPoleVillage, "field 'mSpEPoleVillage'", Spinner.class);
    target.mEdtEPoleStreet = Utils.findRequiredViewAsType(source, R.id.edtEPoleStreet, "field 'mEdtEPoleStreet'", EditText.class);
    target.mEdtEPoleCoordinates = Utils.findRequiredViewAsType(source, R.id.edtEPoleCoordinates, "field 'mEdtEPoleCoordinates'", TextView.class);
    target.mInputTextEPolePop = Utils.findRequiredViewAsType(source, R.id.inputTextEPolePop, "field 'mInputTextEPolePop'", EditTextCleanText.class);
    target.mInputTextEPoleCableCabinets = Utils.findRequiredViewAsType(source, R.id.inputTextEPoleCableCabinets, "field 'mInputTextEPoleCableCabinets'", EditTextCleanText.class);
    target.mInputTextEPoleObject = Utils.findRequiredViewAsType(source, R.id.inputTextEPoleObject, "field 'mInputTextEPoleObject'", EditTextCleanText.class);
    target.mInputTextEPoleTruND = Utils.findRequiredViewAsType(source, R.id.inputTextEPoleTruND, "field 'mInputTextEPoleTruND'", EditTextCleanText.class);
    target.mCbEPoleColHangCable = Utils.findRequiredViewAsType(source, R.id.cbEPoleColHangCable, "field 'mCbEPoleColHangCable'", CheckBox.class);
    target.mCbEPoleTransformers = Utils.findRequiredViewAsType(source, R.id.cbEPoleTransformers, "field 'mCbEPoleTransformers'", CheckBox.class);
    target.mCbEPoleManon = Utils.findRequiredViewAsType(source, R.id.cbEPoleManon, "field 'mCbEPoleManon'", CheckBox.class);
    target.mCbEPoleUnderground = Utils.findRequiredViewAsType(source, R.id.cbEPoleUnderground, "field 'mCbEPoleUnderground'", CheckBox.class);
    target.mCbEPoleColAcrossStreet = Utils.findRequiredViewAsType(source, R.id.cbEPoleColAcrossStreet, "field 'mCbEPoleColAcrossStreet'", CheckBox.class);
    // The list's class in the layout must be MaxHeightRecyclerView or a subclass, otherwise the
    // typed lookup throws.
    target.mRcEPoleColAcrossStreet = Utils.findRequiredViewAsType(source, R.id.rcEPoleColAcrossStreet, "field 'mRcEPoleColAcrossStreet'", MaxHeightRecyclerView.class);
    // Fetched as a plain View first, since the same object becomes the typed field and also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.txtEPoleAddColAcrossStreet, "field 'mEPoleAddColAcrossStreet' and method 'onAcrossStreetColClick'");
    target.mEPoleAddColAcrossStreet = Utils.castView(view, R.id.txtEPoleAddColAcrossStreet, "field 'mEPoleAddColAcrossStreet'", TextView.class);
    view7f090a57 = view;
    // The listener holds the final target, so the view keeps the fragment reachable until unbind
    // clears it; rapid repeat taps are debounced before onAcrossStreetColClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcrossStreetColClick();
      }
    });
    // Bindings run in order, so if any earlier lookup throws, these title views and the last input
    // are left unset.
    target.mTxtEPoleTitleBranch = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleBranch, "field 'mTxtEPoleTitleBranch'", TextView.class);
    target.mTxtEPoleTitleRegion = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleRegion, "field 'mTxtEPoleTitleRegion'", TextView.class);
    target.mTxtEPoleTitleDistrict = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleDistrict, "field 'mTxtEPoleTitleDistrict'", TextView.class);
    target.mTxtEPoleTitleWard = Utils.findRequiredViewAsType(source, R.id.txtEPoleTitleWard, "field 'mTxtEPoleTitleWard'", TextView.class);
    target.mInputTextEPoleMangXong = Utils.findRequiredViewAsType(source, R.id.inputTextEPoleMangXong, "field 'mInputTextEPoleMangXong'", EditTextCleanText.class);
  }

  @Override
  public void unbind() {
    ImportEpoleAdvancedInfoFragment target = this.target;
    // Calling unbind twice reaches this throw, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment lives on; the fragment must
    // not use these fields after unbind.
    target.scrollView = null;
    target.mSpEPoleRegions = null;
    target.mSpEPoleBranch = null;
    target.mSpEPoleDistrict = null;
    target.mSpEPoleVillage = null;
    target.mEdtEPoleStreet = null;
    target.mEdtEPoleCoordinates = null;
    target.mInputTextEPolePop = null;
    target.mInputTextEPoleCableCabinets = null;
    target.mInputTextEPoleObject = null;
    target.mInputTextEPoleTruND = null;
    target.mCbEPoleColHangCable = null;
    target.mCbEPoleTransformers = null;
    target.mCbEPoleManon = null;
    target.mCbEPoleUnderground = null;
    target.mCbEPoleColAcrossStreet = null;
    target.mRcEPoleColAcrossStreet = null;
    target.mEPoleAddColAcrossStreet = null;
    target.mTxtEPoleTitleBranch = null;
    target.mTxtEPoleTitleRegion = null;
    target.mTxtEPoleTitleDistrict = null;
    target.mTxtEPoleTitleWard = null;
    target.mInputTextEPoleMangXong = null;

    // Detaching the listener drops the view's reference to the fragment captured in the
    // constructor.
    view7f090a57.setOnClickListener(null);
    view7f090a57 = null;
  }
}
