/*
 * A dialog that is set up with chained setters. The setters only store text, colours, backgrounds
 * and callbacks in fields. No view is touched until onCreate inflates the layout and reads those
 * fields, so the setters must be called before the dialog is first shown. onCreate hides any text
 * view whose stored text is empty, places the guideline that splits the positive and negative
 * buttons, wires up the callbacks, and then applies any colours and backgrounds that were set.
 * show and dismiss act only when the context is an Activity, and they run on its UI thread.
 */
package fpt.inf.rad.core.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import fpt.inf.rad.core.R

/**
 * Dialog with simple two option input
 * positive and negative action button
 *
 */

open class AlertDialog : android.app.AlertDialog {
    /**
     * A null callback means the matching view gets no click listener. A click only runs the
     * callback, so the dialog stays open unless the callback dismisses it.
     */
    private var onPositiveClick : OnDialogCallback? = null
    private var onNegativeClick : OnDialogCallback? = null
    private var onAnotherActionClick : OnDialogCallback? = null
    private var isEnableCloseButton = false
    /**
     * The empty defaults mean any title, message or action that is never set stays GONE. The
     * setters take non-null values, so the !! calls in onCreate hold.
     */
    private var tittle: Spanned? = SpannedString("")
    private var message: Spanned? = SpannedString("")
    private var positiveActionTitle: Spanned? = SpannedString("")
    private var negativeActionTitle: Spanned? = SpannedString("")
    private var anotherActionTitle: Spanned? = SpannedString("")

    /**
     * Null means the layout's own styling is kept, because setProperty applies only the values
     * that are not null.
     */
    private var positiveActionTextColor:Int? = null
    private var negativeActionTextColor:Int? = null
    private var negativeActionBg:Drawable? = null
    private var positiveActionBg:Drawable? = null

    fun interface OnDialogCallback {
        /** On one of the Dialog action click **/
        fun onClick()
    }

    /**
     * Kept so show and dismiss can check whether the context is an Activity.
     */
    var ctx: Context? = null

    constructor(context: Context) : super(context){
        // The back key and a touch outside do not close the dialog, so it closes only through
        // dismiss.
        setCancelable(false)
        ctx = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setCancelable(false)
        ctx = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_alert_dialog)
        // Removes the window's default background so only the inflated layout's own background
        // shows.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        /** set alert title **/
        checkOpenComponent(findViewById(R.id.customDialogTitle), tittle!!)
        /** set alert message **/
        checkOpenComponent(findViewById(R.id.customDialogMessage), message!!)
        /** setting positive and negative number block ratio **/
        when {
            // The cases are checked in order, and the first match wins. An empty negative title
            // gives 0.0 and an empty positive title gives 1.0. With both titles empty the result
            // is also 0.0, because the negative title is checked first.
            negativeActionTitle!!.isEmpty() -> {
                findViewById<Guideline>(R.id.customDialogGuideLineBetween)
                    .setGuidelinePercent(0.0f)
            }
            positiveActionTitle!!.isEmpty() -> {
                findViewById<Guideline>(R.id.customDialogGuideLineBetween)
                    .setGuidelinePercent(1.0f)
            }
            else -> {
                findViewById<Guideline>(R.id.customDialogGuideLineBetween)
                    .setGuidelinePercent(0.5f)
            }
        }
        /** setting action button **/
        checkOpenComponentWithCallback(
            findViewById(R.id.customDialogPositive),
            SpannedString.valueOf(positiveActionTitle!!),
            onPositiveClick
        )
        checkOpenComponentWithCallback(
            findViewById(R.id.customDialogNegative),
            SpannedString.valueOf(negativeActionTitle!!),
            onNegativeClick
        )
        checkOpenComponentWithCallback(
            findViewById(R.id.customDialogAnotherAction),
            SpannedString.valueOf(anotherActionTitle!!),
            onAnotherActionClick
        )
        // Runs after the buttons get their text, and overrides only the properties that were set.
        setProperty()
        /** Close button **/
        if (isEnableCloseButton) {
            findViewById<ImageView>(R.id.customDialogClose).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.customDialogClose).setOnClickListener {
                this.dismiss()
            }
        } else {
            findViewById<ImageView>(R.id.customDialogClose).visibility = View.GONE
        }
    }

    private fun setProperty(){
        if(negativeActionTextColor != null){
            findViewById<TextView>(R.id.customDialogNegative).setTextColor(negativeActionTextColor!!)
        }
        if(negativeActionBg != null){
            findViewById<TextView>(R.id.customDialogNegative).background = negativeActionBg!!
        }
        if(positiveActionTextColor != null){
            findViewById<TextView>(R.id.customDialogPositive).setTextColor(positiveActionTextColor!!)
        }
        if(positiveActionBg != null){
            findViewById<TextView>(R.id.customDialogPositive).background = positiveActionBg!!
        }
    }

    private fun checkOpenComponent(tv: TextView, data: Spanned) {
        checkOpenComponentWithCallback(tv, data, null)
    }

    /**
     * Empty data hides the view and skips the callback. For example, setPositiveAction("", cb)
     * leaves the positive button GONE, and cb is never attached. Non-empty data shows the view and
     * sets its text. A listener is added only when the callback is not null.
     */
    private fun checkOpenComponentWithCallback(
        tv: TextView,
        data: Spanned,
        callback: OnDialogCallback?
    ) {
        if (data.isNotEmpty()) {
            tv.visibility = View.VISIBLE
            tv.text = data
            if (callback != null)
                tv.setOnClickListener {
                    callback.onClick()
                }
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * Like every setter here, this only stores the value and returns this for chaining.
     */
    fun setTitle(title: String): AlertDialog {
        this.tittle = SpannedString.valueOf(title)
        return this
    }

    fun setTitle(title: Spanned): AlertDialog {
        this.tittle = title
        return this
    }

    fun setMsg(msg: String): AlertDialog {
        this.message = SpannedString.valueOf(msg)
        return this
    }

    fun setMsg(msg: Spanned): AlertDialog {
        this.message = msg
        return this
    }

    /**
     * Has the same effect as setCloseButton(false).
     */
    fun disableCloseButton(): AlertDialog {
        this.isEnableCloseButton = false
        return this
    }

    fun setCloseButton(isShow: Boolean): AlertDialog {
        this.isEnableCloseButton = isShow
        return this
    }

    /**
     * Wraps the string and passes it to the Spanned overload. An empty name hides the button.
     */
    fun setPositiveAction(actionName: String, callback: OnDialogCallback): AlertDialog {
        return setPositiveAction(SpannedString.valueOf(actionName), callback)
    }

    fun setPositiveAction(actionName: Spanned, callback: OnDialogCallback): AlertDialog {
        this.positiveActionTitle = actionName
        this.onPositiveClick = callback
        return this
    }

    fun setNegativeAction(actionName: String, callback: OnDialogCallback): AlertDialog {
        return setNegativeAction(SpannedString.valueOf(actionName), callback)
    }

    fun setNegativeAction(actionName: Spanned, callback: OnDialogCallback): AlertDialog {
        this.negativeActionTitle = actionName
        this.onNegativeClick = callback
        return this
    }

    /**
     * Has no Spanned overload and stores the string wrapped as a SpannedString.
     */
    fun setAnotherAction(actionName: String, callback: OnDialogCallback): AlertDialog {
        this.anotherActionTitle =  SpannedString.valueOf(actionName)
        this.onAnotherActionClick = callback
        return this
    }

    fun setPositiveActionBg(positiveActionBg: Drawable) : AlertDialog{
        this.positiveActionBg = positiveActionBg
        return this
    }

    fun setPositiveActionTextColor(positiveActionTextColor: Int) : AlertDialog{
        this.positiveActionTextColor = positiveActionTextColor
        return this
    }

    fun setNegativeActionBg(negativeActionBg: Drawable) : AlertDialog{
        this.negativeActionBg = negativeActionBg
        return this
    }

    fun setNegativeActionTextColor(negativeActionTextColor: Int) : AlertDialog{
        this.negativeActionTextColor = negativeActionTextColor
        return this
    }

    /**
     * Shows only when the context is an Activity that is not finishing and the dialog is not
     * already showing. With any other context, show does nothing.
     */
    override fun show() {
        if (ctx is Activity) {
            if (!(ctx as Activity).isFinishing && !isShowing) {
                (ctx as Activity).runOnUiThread { super.show() }
            }
        }
    }

    /**
     * Dismisses only when ctx is an Activity and the dialog is showing, also while the Activity is
     * finishing. With a non-Activity context it is never dismissed.
     */
    override fun dismiss() {
        if (ctx is Activity) {
            if (isShowing) {
                (ctx as Activity).runOnUiThread { super.dismiss() }
            }
        }
    }
}
