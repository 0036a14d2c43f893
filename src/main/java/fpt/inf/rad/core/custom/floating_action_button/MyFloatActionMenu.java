/*
 * FloatingActionsMenu that lets the superclass measure its buttons, then forces its own size to
 * the full screen width and 65% of the screen height minus dimens_56.
 */
package fpt.inf.rad.core.custom.floating_action_button;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import fpt.inf.rad.core.R;

public class MyFloatActionMenu extends FloatingActionsMenu {
    public MyFloatActionMenu(Context context) {
        super(context);
    }

    public MyFloatActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloatActionMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass runs first so children get measured. The setMeasuredDimension call after
        // it replaces only this view's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Example: a 2000 px tall screen with dimens_56 at 168 px gives (int)(1300.0 - 168) =
        // 1132. Both incoming specs are ignored.
        int  height = (int)(Resources.getSystem().getDisplayMetrics().heightPixels * 0.65 - getResources().getDimensionPixelSize(R.dimen.dimens_56));
        setMeasuredDimension(width,height);
    }
}
