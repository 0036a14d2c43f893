/*
 * Subclasses BottomSheetBehavior with its two usual constructors, the second being the one used
 * when a layout attaches the behaviour. Nothing else is overridden.
 */
package fpt.inf.rad.core.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behaviour of the screens that hold one.
 */
class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    companion object {
        // Returns the plain BottomSheetBehavior attached to the view, typed as the base class
        // rather than this subclass.
        fun <V : View> from(view: V): BottomSheetBehavior<V> = BottomSheetBehavior.from(view)
    }
}
