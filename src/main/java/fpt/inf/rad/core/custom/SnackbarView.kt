/*
 * Hosts custom snackbars in a transparent CoordinatorLayout. Every constructor clears the
 * background, and make binds a builder to this layout before building.
 */
package fpt.inf.rad.core.custom

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

class SnackbarView : CoordinatorLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    /**
     * The attach layout is set before build, so the built snackbar is placed in this view.
     */
    fun make(builder: CustomSnackbar.CustomSnackbarBuilder): CustomSnackbar {
        builder.setAttachLayout(this)
        return builder.build()
    }
}
