/*
 * Wires an ImportEpoleImageInfoFragment to its inflated layout by looking up three groups of three
 * image views: add buttons, image slots and cancel icons. Each group is stored as an array on the
 * fragment. The constructor does every lookup at once from the given root view, and unbind later
 * drops those references.
 */
package v2.rad.inf.mobimap.import_epole.view.fragment.child;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.SquareImageView;

public class ImportEpoleImageInfoFragment_ViewBinding implements Unbinder {
  private ImportEpoleImageInfoFragment target;

  @UiThread
  public ImportEpoleImageInfoFragment_ViewBinding(ImportEpoleImageInfoFragment target, View source) {
    this.target = target;

    // Slot indexes line up across the three arrays, so index 0 pairs img_add_1, img_1 and
    // img_cancel_1, and index 2 pairs the _3 views. A missing id or a wrong view type makes
    // findRequiredViewAsType fail the binding rather than leave a gap in an array.
    target.mListAddImageButton = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_add_1, "field 'mListAddImageButton'", SquareImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_add_2, "field 'mListAddImageButton'", SquareImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_add_3, "field 'mListAddImageButton'", SquareImageView.class));
    target.mListImageButton = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mListImageButton'", SquareImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mListImageButton'", SquareImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mListImageButton'", SquareImageView.class));
    target.mListCancelImageButton = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_cancel_1, "field 'mListCancelImageButton'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_cancel_2, "field 'mListCancelImageButton'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_cancel_3, "field 'mListCancelImageButton'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportEpoleImageInfoFragment target = this.target;
    // Clearing target first means a second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListAddImageButton = null;
    target.mListImageButton = null;
    target.mListCancelImageButton = null;
  }
}
