/*
 * Connects FragmentPeripheralStep12's annotated fields to views in a given root and sends clicks
 * on both upload buttons to onUploadClick. Each view is looked up by id as a required view, so a
 * missing id fails with the field's description. The three slot arrays are assembled in id order,
 * keeping index i of each array on the same slot. unbind clears the fields and listeners and may
 * be called only once.
 */
package v2.rad.inf.mobimap.fragment.peripheral;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.SquareImageView;

public class FragmentPeripheralStep12_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private FragmentPeripheralStep12 target;

    /**
     * The two upload buttons are kept so unbind can remove their listeners.
     */
    private View view7f0900a4;
    private View view7f0900a3;

    public FragmentPeripheralStep12_ViewBinding(FragmentPeripheralStep12 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateNow, "field 'btnUpdateNow' and method 'onUploadClick'");
        target.btnUpdateNow = Utils.castView(view, R.id.actPeripheral_btnUpdateNow, "field 'btnUpdateNow'", Button.class);
        view7f0900a4 = view;
        // The click goes through ButterKnife's debouncing listener, in addition to the fragment's
        // own 300 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actPeripheral_btnUpdateLater, "field 'btnUpdateLater' and method 'onUploadClick'");
        target.btnUpdateLater = Utils.castView(view, R.id.actPeripheral_btnUpdateLater, "field 'btnUpdateLater'", Button.class);
        view7f0900a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick(p0);
            }
        });

        target.txtLabel = Utils.findRequiredViewAsType(source, R.id.txt_lab_step_12, "field 'txtLabel'", TextView.class);

        // arrayFilteringNull drops null entries from the array of views.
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
    public void unbind() {
        FragmentPeripheralStep12 target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUpdateNow = null;
        target.btnUpdateLater = null;
        target.txtLabel = null;
        target.mListAddImageButton = null;
        target.mListImageButton = null;
        target.mListCancelImageButton = null;

        // Removing the listeners stops the buttons from holding a reference to the fragment.
        view7f0900a4.setOnClickListener(null);
        view7f0900a4 = null;
        view7f0900a3.setOnClickListener(null);
        view7f0900a3 = null;
    }
}
