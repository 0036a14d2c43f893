/*
 * Lets the user drag a floating action button inside its parent while still reporting taps. Moving
 * stays off until enableMoving(true), and until then touches go through the normal button
 * handling. On touch down the offset is recorded, each move clamps the button inside the parent,
 * and release counts as a click only if the finger stayed within the tolerance of where it went
 * down. Any click reaches the listener set by setOnActionClickListener.
 */
package fpt.inf.rad.core.custom.floating_action_button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating button that can be dragged around its parent once moving is enabled; a tap without a
 * drag is its action.
 */
public class DraggableFloatingActionButton extends FloatingActionButton {
    /**
     * Largest travel in raw pixels, per axis, between down and up that still counts as a tap.
     */
    private static final float CLICK_DRAG_TOLERANCE = 10f;

    public interface OnFloatingActionClick {
        void onClick();
    }

    private boolean movingEnabled;
    private OnFloatingActionClick onActionClick;
    private float downRawX, downRawY, dX, dY;

    public DraggableFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public DraggableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DraggableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            if (onActionClick != null) onActionClick.onClick();
        });
    }

    public void enableMoving(boolean enable) {
        movingEnabled = enable;
    }

    public void setOnActionClickListener(OnFloatingActionClick listener) {
        onActionClick = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a ViewGroup parent there are no bounds to clamp to, so the normal button
        // handling applies.
        if (!movingEnabled || !(getParent() instanceof ViewGroup)) return super.onTouchEvent(event);
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset between the view and the finger lets the button keep its grip point
                // instead of jumping its corner under the finger.
                dX = getX() - downRawX;
                dY = getY() - downRawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamps the button to 0 through the parent size minus its own, so it stays fully
                // inside; for example, with a parent 1080 wide and a button 168 wide, x stays
                // within 0..912.
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), event.getRawX() + dX)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), event.getRawY() + dY)));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downRawX) < CLICK_DRAG_TOLERANCE
                        && Math.abs(event.getRawY() - downRawY) < CLICK_DRAG_TOLERANCE) {
                    // performClick runs the listener set in init, which forwards to the action
                    // listener if one is set.
                    return performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
