/*
 * A transparent progress dialog that touches outside it can't close. Its title and message are
 * stored by the chained setters and applied once in onCreate, and each text view is hidden when
 * its string is empty. show and dismiss act only when the context is an Activity, and they run on
 * that Activity's UI thread. onStateProgressListener receives true when the dialog shows and false
 * when it is dismissed.
 */
package fpt.inf.rad.core.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import fpt.inf.rad.core.R

class ProgressDialog : AlertDialog {
    var ctx: Context?
    var tilte: String
    var message: String
    var onStateProgressListener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        message = ""
        tilte = ""
        ctx = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        message = ""
        tilte = ""
        ctx = context
    }

    /**
     * Empty text hides the view with GONE instead of leaving a blank line.
     */
    private fun checkOpenComponent(view: TextView, data: String) {
        if (data.isNotEmpty()) {
            view.visibility = View.VISIBLE
            view.text = data
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Only stores the text, which reaches the view in onCreate, so it must be called before the
     * first show.
     */
    fun setTitle(title: String): ProgressDialog {
        tilte = title
        return this
    }

    fun setMsg(msg: String): ProgressDialog {
        message = msg
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_progress_dialog)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        checkOpenComponent(findViewById(R.id.customProgressTitle), tilte)
        checkOpenComponent(findViewById(R.id.customProgressMessage), message)

        setOnShowListener {
            onStateProgressListener?.invoke(true)
        }

        setOnDismissListener {
            onStateProgressListener?.invoke(false)
        }
    }

    override fun dismiss() {
        (ctx as? Activity)?.let {
            // Unlike show, this doesn't check isFinishing.
            if (this.isShowing) it.runOnUiThread { super.dismiss() }
        }
    }

    override fun show() {
        (ctx as? Activity)?.let {
            if (!it.isFinishing && !this.isShowing) it.runOnUiThread { super.show() }
        }
    }
}
