/*
 * Wraps the platform ProgressDialog so that show and dismiss run on the owning Activity's UI
 * thread. They act only while that Activity isn't finishing and the dialog's isShowing state calls
 * for it.
 */
package fpt.inf.rad.core.dialog

import android.app.Activity
import android.content.Context

class ProgressDialogSafe : android.app.ProgressDialog {
    var activity: Activity? = null
    /**
     * A non-Activity context leaves activity null, and show and dismiss then do nothing.
     */
    constructor(context: Context) : super(context) {
        (context as? Activity)?.let {
            this.activity = it
        }
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        (context as? Activity)?.let {
            this.activity = it
        }
    }

    override fun show() {
        if (!isShowing) {
            activity?.let {
                if (!it.isFinishing) {
                    it.runOnUiThread {
                        super.show()
                    }
                }
            }
        }
    }

    override fun dismiss() {
        if (isShowing) {
            activity?.let {
                if (!it.isFinishing) {
                    it.runOnUiThread {
                        super.dismiss()
                    }
                }
            }
        }
    }
}
