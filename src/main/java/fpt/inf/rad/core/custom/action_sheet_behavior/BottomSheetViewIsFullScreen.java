/*
 * Hosts a bottom sheet inside this FrameLayout. Each constructor inflates the sheet layout into
 * the view and attaches a BottomSheetBehavior to the frmBottomContainerFull container. The sheet
 * starts collapsed with a zero peek height, so it is hidden. open, close and isOpen set or read
 * that behavior's state. Content goes into the same container, either as a view or as a fragment
 * transaction on the hosting activity.
 */
package fpt.inf.rad.core.custom.action_sheet_behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fpt.inf.rad.core.R;

public class BottomSheetViewIsFullScreen extends FrameLayout {

    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    private FrameLayout flContainer;

    public BottomSheetViewIsFullScreen(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public BottomSheetViewIsFullScreen(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attrs are not passed on, but init uses neither attrs nor defStyleAttr, so the result
        // matches the other constructors.
        init(context, null, 0);
    }

    public BottomSheetViewIsFullScreen(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void initComponent() {
        // Must run after the inflate in init, because the container only exists once the layout is
        // added to this view.
        flContainer = findViewById(R.id.frmBottomContainerFull);
        //hidden bottomsheet
        bottomSheetBehavior = BottomSheetBehavior.from(flContainer);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.layout_bottom_sheet_custom_full_screen, this);
        initComponent();
    }

    public boolean isOpen() {
        // Only STATE_EXPANDED counts as open, so a sheet that is dragging, settling or half
        // expanded reports false.
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public void open() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void close() {
        close(0);
    }

    /**
     * peekHeight is in pixels and stays visible while collapsed. close() passes 0, which hides the
     * sheet completely.
     */
    public void close(int peekHeight) {
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void setSwipe(boolean canSwipe) {
        bottomSheetBehavior.setDraggable(canSwipe);
    }

    public void attachContentView(ViewGroup viewGroupChild) {
        if (viewGroupChild != null) {
            // Index 0 places the view beneath any children already in the container, and it fills
            // the container. A null argument is ignored.
            flContainer.addView(viewGroupChild, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void attachContentFragment(Fragment fragment, boolean isAddBackStack) {
        // The view's context must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        // Replaces every fragment currently in the container. The tag is the fragment's simple
        // class name.
        ft.replace(R.id.frmBottomContainerFull, fragment, fragment.getClass().getSimpleName());
        if (isAddBackStack) {
            ft.addToBackStack(null);
        }
        // Unlike commit, this does not throw after the activity has saved its state, but the
        // change can be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }
}
