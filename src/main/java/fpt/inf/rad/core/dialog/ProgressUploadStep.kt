/*
 * A step-by-step progress dialog. Chained setters store the title, message, cancel flag and
 * progress range, and onCreate applies them to the layout on the first show. After that,
 * updateTitle, updateMess and updateProgress change the views directly, and setProgressConfig
 * resets the bar's range. show and dismiss act only for an Activity context that isn't finishing,
 * and they run on its UI thread.
 */
package fpt.inf.rad.core.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.view.ExpandableTextView

class ProgressUploadStep : AlertDialog {
    private var ctx: Context
    private var tilte: String = ""
    private var message: String = ""
    /**
     * Serves as both the bar's max and the limit for updateProgress. Only setProgess changes it,
     * so it stays 0 until then; setProgressConfig sets the bar's max but not this field.
     */
    private var maxProgress: Int = 0
    private var minProgress: Int = 0
    private var isCancel: Boolean = false

    constructor(context: Context) : super(context) {
        ctx = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        ctx = context
    }

    private fun checkOpenComponent(view: TextView, data: String) {
        if (data.isNotEmpty()) {
            view.visibility = View.VISIBLE
            view.text = data
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Values above maxProgress are dropped, not clamped: after setProgess(0, 100),
     * updateProgress(150) leaves the bar where it was.
     */
    fun updateProgress(progress: Int) {
        if (progress > maxProgress) return
        findViewById<ProgressBar>(R.id.customStepProgressProgressBar).progress = progress
    }

    fun updateTitle(step: String) {
        tilte = step
        findViewById<ExpandableTextView>(R.id.customStepProgressTitle).text = step
    }

    fun updateMess(s: String) {
        message = s
        findViewById<TextView>(R.id.customStepProgressMessage).text = s
    }

    fun setTitle(title: String): ProgressUploadStep {
        tilte = title
        return this
    }

    fun setCancel(isCancel: Boolean): ProgressUploadStep {
        this.isCancel = isCancel
        return this
    }

    fun setMsg(msg: String): ProgressUploadStep {
        message = msg
        return this
    }

    /**
     * Works on the bar from the inflated layout, so call it after show; it also sets progress back
     * to 0.
     */
    fun setProgressConfig(min : Int, max: Int) : ProgressUploadStep {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<ProgressBar>(R.id.customStepProgressProgressBar).min = min
        }
        findViewById<ProgressBar>(R.id.customStepProgressProgressBar).max = max
        findViewById<ProgressBar>(R.id.customStepProgressProgressBar).progress = 0
        return this
    }

    fun setProgess(min: Int, max: Int): ProgressUploadStep {
        minProgress = min
        maxProgress = max
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_progress_step_dialog)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        // The cancel flag controls both back-press cancelling and the visibility of the cancel
        // link below.
        setCancelable(isCancel)
        checkOpenComponent(findViewById(R.id.customStepProgressTitle), tilte)
        checkOpenComponent(findViewById(R.id.customStepProgressMessage), message)
        findViewById<TextView>(R.id.customStepProgressCancel).visibility = if (isCancel) View.VISIBLE else View.GONE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // ProgressBar.min exists only from API 26, so older devices keep the default min of 0.
            findViewById<ProgressBar>(R.id.customStepProgressProgressBar).min = minProgress
        }
        findViewById<ProgressBar>(R.id.customStepProgressProgressBar).max = maxProgress

        findViewById<TextView>(R.id.customStepProgressCancel).setOnClickListener {
            this.dismiss()
        }
    }

    override fun dismiss() {
        (ctx as? Activity)?.let {
            if (!it.isFinishing && this.isShowing) it.runOnUiThread { super.dismiss() }
        }
    }

    override fun show() {
        (ctx as? Activity)?.let {
            if (!it.isFinishing && !this.isShowing) it.runOnUiThread { super.show() }
        }
    }
}
