/*
 * Handles the fifth checklist step: three switches and a note that map to a
 * PeripheralControlStep5. The first onCreateView inflates and binds the layout and copies any
 * object passed under "CheckListData" into the widgets. Later calls return the cached view
 * unchanged. onResume reports step "5" to the listener, and getPeripheralControlStep5 collects the
 * current values into a new object.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep5;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep5 extends FragmentPeripheralControlStepBase {

  /**
   * Left package-private for the generated binding class, which sets this field from outside the
   * fragment.
   */
  @BindView(R.id.layout_parent)
  LinearLayout mLinearParent;

  // Data
  private PeripheralControlStep5 mPeripheralControlStep5;

  // UI
  @BindView(R.id.sw_status)
  SwitchCompat mSwStatus;
  @BindView(R.id.sw_change_plastic_pipe)
  SwitchCompat mSwChangePlasticPipe;
  @BindView(R.id.sw_not_installation_pipe)
  SwitchCompat mSwNotInstallationPipe;
  @BindView(R.id.edt_note)
  EditText mEdtNote;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The null check keeps a returning fragment from inflating and binding a second layout, which
    // would discard the widget states the user has set.
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_peripheral_step_5, container, false);
      if (mView != null) {
        ButterKnife.bind(this, mView);

        Common.filterEditText(mEdtNote);

        Bundle bundle = getArguments();
        if (bundle != null) {
          // Loading is skipped when there are no arguments or no parcel under this key; in that
          // case updateDataStep is never called.
          mPeripheralControlStep5 = bundle.getParcelable("CheckListData");
          if (mPeripheralControlStep5 != null) {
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
    // The label is a fixed string, so the toolbar shows "5" whatever the data holds.
    mListener.showTitleToolbar("5");
    mListener.showNextButton();
  }

  private void updateDataStep() {
    Common.setSwitchValue(mSwStatus, mPeripheralControlStep5.getTinhTrang());
    Common.setSwitchValue(mSwChangePlasticPipe, mPeripheralControlStep5.getThayBoSungOng());
    Common.setSwitchValue(mSwNotInstallationPipe, mPeripheralControlStep5.getKhongLapDuocOng());
    mEdtNote.setText(mPeripheralControlStep5.getGhiChu());
  }

  public PeripheralControlStep5 getPeripheralControlStep5() {
    // Each call creates a new object from the live widgets. Calling it before onCreateView leaves
    // the bound fields null, and the first read throws NullPointerException.
    PeripheralControlStep5 peripheralControlStep5 = new PeripheralControlStep5();
    peripheralControlStep5.setTitle("Tình trạng ống nhựa luồn cáp");
    peripheralControlStep5.setTinhTrang(Common.getSwitchValue(mSwStatus));
    peripheralControlStep5.setThayBoSungOng(Common.getSwitchValue(mSwChangePlasticPipe));
    peripheralControlStep5.setKhongLapDuocOng(Common.getSwitchValue(mSwNotInstallationPipe));
    peripheralControlStep5.setGhiChu(mEdtNote.getText().toString());
    return peripheralControlStep5;
  }
}
