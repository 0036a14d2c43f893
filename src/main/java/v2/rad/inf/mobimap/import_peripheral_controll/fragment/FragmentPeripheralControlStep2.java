/*
 * Shows the second checklist step as a form of eight switches and a note, fills it from a
 * PeripheralControlStep2 passed in the fragment arguments, and reads it back into a new object.
 * onCreateView inflates and binds the layout once, then copies the argument data into the widgets
 * through updateDataStep. onResume hands the step label to the listener inherited from the base
 * class and asks it for the next button. getPeripheralControlStep2 reads the widgets, so it needs
 * the view to exist first.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep2;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep2 extends FragmentPeripheralControlStepBase {

  /**
   * Bound fields are package-private because the generated binding class in this package assigns
   * them directly.
   */
  @BindView(R.id.layout_parent)
  LinearLayout mLinearParent;
  // Data
  private PeripheralControlStep2 mPeripheralControlStep2;
  // UI

  @BindView(R.id.sw_status)
  SwitchCompat mSwStatus;
  @BindView(R.id.sw_renew)
  SwitchCompat mSwReNew;
  @BindView(R.id.sw_broken_ear)
  SwitchCompat mSwBrokenEar;
  @BindView(R.id.sw_broken_hinge)
  SwitchCompat mSwBrokenHinge;
  @BindView(R.id.sw_broken_lock)
  SwitchCompat mSwBrokenLock;
  @BindView(R.id.sw_set_box_name)
  SwitchCompat mSwSetBoxName;
  @BindView(R.id.sw_clean_box)
  SwitchCompat mSwCleanBox;
  @BindView(R.id.sw_handle_later)
  SwitchCompat mSwHandleLater;
  @BindView(R.id.edt_note)
  EditText mEdtNote;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // mView is kept between calls, so a later request returns the same tree with its current
    // switch states, and the argument data is not applied again over the user's edits.
    if (mView == null) {
      // attachToRoot is false because the fragment framework attaches the returned view to the
      // container itself.
      mView = inflater.inflate(R.layout.fragment_peripheral_step_2, container, false);
      if (mView != null) {
        ButterKnife.bind(this, mView);

        Common.filterEditText(mEdtNote);

        Bundle bundle = getArguments();
        if (bundle != null) {
          // The key must match the one used when the arguments were filled. With no such entry,
          // the widgets keep their layout defaults.
          mPeripheralControlStep2 = bundle.getParcelable("CheckListData");
          if (mPeripheralControlStep2 != null) {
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
    mListener.showTitleToolbar("2");
    mListener.showNextButton();
  }

  private void updateDataStep() {
    Common.setSwitchValue(mSwStatus, mPeripheralControlStep2.getTinhTrang());
    Common.setSwitchValue(mSwReNew, mPeripheralControlStep2.getVoThayMoi());
    Common.setSwitchValue(mSwBrokenEar, mPeripheralControlStep2.getHongTai());
    Common.setSwitchValue(mSwBrokenHinge, mPeripheralControlStep2.getHongBanLe());
    Common.setSwitchValue(mSwBrokenLock, mPeripheralControlStep2.getHongKhoaChot());
    Common.setSwitchValue(mSwSetBoxName, mPeripheralControlStep2.getDanhTenHop());
    Common.setSwitchValue(mSwCleanBox, mPeripheralControlStep2.getVeSinhHop());
    Common.setSwitchValue(mSwHandleLater, mPeripheralControlStep2.getXuLySau());
    mEdtNote.setText(mPeripheralControlStep2.getGhiChu());
  }

  public PeripheralControlStep2 getPeripheralControlStep2() {
    // Builds a fresh object instead of updating the one from the arguments, so the result holds
    // only the fixed title and the values on this form.
    PeripheralControlStep2 peripheralControlStep2 = new PeripheralControlStep2();
    peripheralControlStep2.setTitle("Tình trạng thân vỏ");
    peripheralControlStep2.setTinhTrang(Common.getSwitchValue(mSwStatus));
    peripheralControlStep2.setVoThayMoi(Common.getSwitchValue(mSwReNew));
    peripheralControlStep2.setHongTai(Common.getSwitchValue(mSwBrokenEar));
    peripheralControlStep2.setHongBanLe(Common.getSwitchValue(mSwBrokenHinge));
    peripheralControlStep2.setHongKhoaChot(Common.getSwitchValue(mSwBrokenLock));
    peripheralControlStep2.setDanhTenHop(Common.getSwitchValue(mSwSetBoxName));
    peripheralControlStep2.setVeSinhHop(Common.getSwitchValue(mSwCleanBox));
    peripheralControlStep2.setXuLySau(Common.getSwitchValue(mSwHandleLater));
    peripheralControlStep2.setGhiChu(mEdtNote.getText().toString());
    return peripheralControlStep2;
  }
}
