/*
 * An AlertDialog that shows the dialog_general_map layout as an action sheet with the
 * DialogAnimation window animation. The two-argument constructor switches to the full-parent theme
 * when isFullView is true.
 */
package fpt.inf.rad.core.map

import android.app.Activity

import androidx.appcompat.app.AlertDialog

import fpt.inf.rad.core.R

class GeneralMapDialog : AlertDialog {

    private val mContext: Activity
    private var isFullView: Boolean = true

    constructor(context: Activity) : super(context, R.style.DialogActionSheetTheme) {
        mContext = context
        setContentView(R.layout.dialog_general_map)
        val window = window!!
        window.attributes.windowAnimations = R.style.DialogAnimation
    }

    constructor(context: Activity, isFullView: Boolean) : super(
        context, if (isFullView) R.style.DialogActionSheetThemeFullParent else R.style.DialogActionSheetTheme
    ) {
        this.isFullView = isFullView
        mContext = context
        setContentView(R.layout.dialog_general_map)
        val window = window!!
        window.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun show() {
        // The owning Activity is kept so that show and dismiss can be skipped while it is
        // finishing. show is also skipped when the dialog is already showing, and dismiss when it
        // is not.
        if (!isShowing && !mContext.isFinishing) {
            super.show()
        }
    }

    override fun dismiss() {
        if (isShowing && !mContext.isFinishing) {
            super.dismiss()
        }
    }
}
