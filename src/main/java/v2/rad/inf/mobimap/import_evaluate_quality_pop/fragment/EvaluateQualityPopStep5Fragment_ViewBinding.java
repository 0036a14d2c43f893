/*
 * Wires the step-5 confirmation fragment to its layout. The constructor looks up eight views in
 * the given root by id and stores each in a field of the fragment, and unbind releases them. Bind
 * must come before unbind, and unbind may run only once: the first call clears the target
 * reference, so a second call throws.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;

public class EvaluateQualityPopStep5Fragment_ViewBinding implements Unbinder {
  private EvaluateQualityPopStep5Fragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * has another type, so the layout must contain all eight ids with matching view types.
   */
  public EvaluateQualityPopStep5Fragment_ViewBinding(EvaluateQualityPopStep5Fragment target,
      View source) {
    this.target = target;

    target.mTxtTitleConfirm = Utils
        .findRequiredViewAsType(source, R.id.txt_title_confirm, "field 'mTxtTitleConfirm'", TextView.class);
    target.mTxtSubmit = Utils
        .findRequiredViewAsType(source, R.id.txt_submit, "field 'mTxtSubmit'", TextView.class);
    target.mLayoutConform = Utils
        .findRequiredViewAsType(source, R.id.layout_conform, "field 'mLayoutConform'", LinearLayout.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    target.mBtnNotOk = Utils
        .findRequiredViewAsType(source, R.id.btn_not_ok, "field 'mBtnNotOk'", Button.class);
    target.mEdtNoteReviews = Utils.findRequiredViewAsType(source, R.id.edt_note_reviews, "field 'mEdtNoteReviews'",
        EditText.class);
    target.mEdtNote = Utils
        .findRequiredViewAsType(source, R.id.edt_note, "field 'mEdtNote'", EditText.class);
    target.mTxtNote = Utils
        .findRequiredViewAsType(source, R.id.txt_note, "field 'mTxtNote'", TextView.class);
  }

  @Override
  public void unbind() {
    EvaluateQualityPopStep5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind fails the null check above
    // instead of touching the fragment again.
    this.target = null;

    target.mTxtTitleConfirm = null;
    target.mTxtSubmit = null;
    target.mLayoutConform = null;
    target.mBtnOk = null;
    target.mBtnNotOk = null;
    target.mEdtNoteReviews = null;
    target.mEdtNote = null;
    target.mTxtNote = null;
  }
}
