/*
 * Presents the third checklist step, with three switches and a note, loaded from and written back
 * to a PeripheralControlStep3. On creation the fragment inflates and binds the layout once and
 * applies any parcelable argument. Later, getPeripheralControlStep3 snapshots the current widget
 * values into a fresh object with a fixed title.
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
import v2.rad.inf.mobimap.import_peripheral_controll.model.PeripheralControlStep3;
import v2.rad.inf.mobimap.utils.Common;

public class FragmentPeripheralControlStep3 extends FragmentPeripheralControlStepBase {

  @BindView(R.id.layout_parent)
  LinearLayout mLinearParent;
  // Data
  private PeripheralControlStep3 mPeripheralControlStep3;

  // UI
  @BindView(R.id.sw_status)
  SwitchCompat mSwStatus;
  @BindView(R.id.sw_change_new_lid)
  SwitchCompat mSwChangeNewLid;
  @BindView(R.id.sw_handle_later)
  SwitchCompat mSwHandleLater;
  @BindView(R.id.edt_note)
  EditText mEdtNote;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (mView == null) {
      mView = inflater.inflate(R.layout.fragment_peripheral_step_3, container, false);
      if (mView != null) {
        ButterKnife.bind(this, mView);

        Common.filterEditText(mEdtNote);

        Bundle bundle = getArguments();
        if (bundle != null) {
          mPeripheralControlStep3 = bundle.getParcelable("CheckListData");
          // Runs only after ButterKnife.bind, because updateDataStep writes to the bound widgets.
          // A null parcel leaves them as inflated.
          if (mPeripheralControlStep3 != null) {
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
    // The step number goes to the listener as a string, together with a request for the next
    // button. mListener must be non-null by the time the fragment resumes.
    mListener.showTitleToolbar("3");
    mListener.showNextButton();
  }

  private void updateDataStep() {
    Common.setSwitchValue(mSwStatus, mPeripheralControlStep3.getTinhTrang());
    Common.setSwitchValue(mSwChangeNewLid, mPeripheralControlStep3.getThayNapMoi());
    Common.setSwitchValue(mSwHandleLater, mPeripheralControlStep3.getXuLySau());
    mEdtNote.setText(mPeripheralControlStep3.getGhiChu());
  }

  public PeripheralControlStep3 getPeripheralControlStep3() {
    // An empty note gives an empty string, not null. Calling this before onCreateView has bound
    // the fields throws NullPointerException on the first widget read.
    PeripheralControlStep3 peripheralControlStep3 = new PeripheralControlStep3();
    peripheralControlStep3.setTitle("Tình trạng nắp");
    peripheralControlStep3.setTinhTrang(Common.getSwitchValue(mSwStatus));
    peripheralControlStep3.setThayNapMoi(Common.getSwitchValue(mSwChangeNewLid));
    peripheralControlStep3.setXuLySau(Common.getSwitchValue(mSwHandleLater));
    peripheralControlStep3.setGhiChu(mEdtNote.getText().toString());
    return peripheralControlStep3;
  }
}
