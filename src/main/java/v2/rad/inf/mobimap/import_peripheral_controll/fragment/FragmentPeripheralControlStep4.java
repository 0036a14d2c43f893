/*
 * Drives the fourth checklist step, a form of three switches and a note backed by
 * PeripheralControlStep4. The layout is inflated and bound on the first onCreateView only, and
 * argument data, if present, is copied into the widgets at that point. On each resume the fragment
 * reports step "4" and shows the next button. getPeripheralControlStep4 reads the widgets back
 * into a new object.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep4;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep4 extends FragmentPeripheralControlStepBase {

  /**
   * Package-private so the generated FragmentPeripheralControlStep4_ViewBinding can assign it;
   * making it private would break that class.
   */
  @BindView(R.id.layout_parent)
  LinearLayout mLinearParent;

  // Data
  private PeripheralControlStep4 mPeripheralControlStep4;

  // UI
  @BindView(R.id.sw_status)
  SwitchCompat mSwStatus;
  @BindView(R.id.sw_additional_band)
  SwitchCompat mSwAdditionalBand;
  @BindView(R.id.sw_can_not_hit_band)
  SwitchCompat mSwCanNotHitBand;
  @BindView(R.id.edt_note)
  EditText mEdtNote;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflation, binding and loading happen once per fragment instance. Later calls reuse mView,
    // so the user's edits survive while the argument data stays unapplied.
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_peripheral_step_4, container, false);
      if (mView != null) {
        ButterKnife.bind(this, mView);

        Common.filterEditText(mEdtNote);

        Bundle bundle = getArguments();
        if (bundle != null) {
          // Null when the arguments lack "CheckListData"; the form then starts from the layout's
          // default switch states and an empty note.
          mPeripheralControlStep4 = bundle.getParcelable("CheckListData");
          if (mPeripheralControlStep4 != null) {
            updateDataStep();
          }
        }
      }
    }
    return mView;
  }

  @Override
  public void onResume() {
    super.onResume();
    mListener.showTitleToolbar("4");
    mListener.showNextButton();
  }

  private void updateDataStep() {
    Common.setSwitchValue(mSwStatus, mPeripheralControlStep4.getTinhTrang());
    Common.setSwitchValue(mSwAdditionalBand, mPeripheralControlStep4.getDanhBoSungDai());
    Common.setSwitchValue(mSwCanNotHitBand, mPeripheralControlStep4.getKhongDanhDuocDai());
    mEdtNote.setText(mPeripheralControlStep4.getGhiChu());
  }

  public PeripheralControlStep4 getPeripheralControlStep4() {
    // The title is a fixed string set on every call, and each value comes from the widgets at the
    // moment of the call, not from the object received in the arguments.
    PeripheralControlStep4 peripheralControlStep4 = new PeripheralControlStep4();
    peripheralControlStep4.setTitle("Tình trạng đai");
    peripheralControlStep4.setTinhTrang(Common.getSwitchValue(mSwStatus));
    peripheralControlStep4.setDanhBoSungDai(Common.getSwitchValue(mSwAdditionalBand));
    peripheralControlStep4.setKhongDanhDuocDai(Common.getSwitchValue(mSwCanNotHitBand));
    peripheralControlStep4.setGhiChu(mEdtNote.getText().toString());
    return peripheralControlStep4;
  }
}
