/*
 * Connects the step-12 fragment to its inflated layout: required views are found by id and
 * assigned to the fragment's label and three slot arrays, in img 1, 2, 3 order. Both upload
 * buttons are routed to onUploadClick through debouncing listeners, and unbind reverses all of
 * this exactly once.
 */
package v2.rad.inf.mobimap.import_peripheral_controll.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.SquareImageView;

public class FragmentPeripheralControlStep12_ViewBinding implements Unbinder {
  private FragmentPeripheralControlStep12 target;

  private View btnUpdateLaterView;
  private View btnUpdateNowView;

  /**
   * A missing required view makes findRequiredView fail with the given description, so the layout
   * must contain every listed id.
   */
  public FragmentPeripheralControlStep12_ViewBinding(
      final FragmentPeripheralControlStep12 target, View source) {
    this.target = target;

    View view;
    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_lab_step_12, "field 'txtLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateLater, "method 'onUploadClick'");
    btnUpdateLaterView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onUploadClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateNow, "method 'onUploadClick'");
    btnUpdateNowView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onUploadClick(p0);
          }
        });
    // Element order follows the id order, which keeps slot i aligned across the add, image and
    // cancel arrays.
    target.mListAddImageButton = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.img_add_1, "field 'mListAddImageButton'", SquareImageView.class), Utils.findRequiredViewAsType(source, R.id.img_add_2, "field 'mListAddImageButton'", SquareImageView.class), Utils.findRequiredViewAsType(source, R.id.img_add_3, "field 'mListAddImageButton'", SquareImageView.class));
    target.mListImageButton = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mListImageButton'", SquareImageView.class), Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mListImageButton'", SquareImageView.class), Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mListImageButton'", SquareImageView.class));
    target.mListCancelImageButton = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.img_cancel_1, "field 'mListCancelImageButton'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_cancel_2, "field 'mListCancelImageButton'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.img_cancel_3, "field 'mListCancelImageButton'", ImageView.class));
  }

  @Override
  public void unbind() {
    FragmentPeripheralControlStep12 target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLabel = null;
    target.mListAddImageButton = null;
    target.mListImageButton = null;
    target.mListCancelImageButton = null;

    // The button listeners are removed so the buttons no longer hold a reference to the fragment.
    btnUpdateLaterView.setOnClickListener(null);
    btnUpdateLaterView = null;
    btnUpdateNowView.setOnClickListener(null);
    btnUpdateNowView = null;
  }
}
