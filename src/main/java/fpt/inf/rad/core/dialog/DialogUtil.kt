/*
 * Builds and shows this module's ProgressDialog and AlertDialog from a context plus text. The
 * overloads sit in a companion object marked @JvmStatic so Java can call them as static methods.
 * Most message overloads use the notice string as the title and wire one or two buttons whose
 * listeners dismiss the dialog and forward to the caller's callback. They then call show() and
 * return the dialog so the caller can dismiss it later. The two-button String overloads wrap their
 * text as SpannedString and pass it to the Spanned overload, which also styles the negative
 * button; showMessageNonShow leaves show() to the caller.
 */
package fpt.inf.rad.core.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.SpannedString
import androidx.annotation.StringRes
import fpt.inf.rad.core.CoreApp
import fpt.inf.rad.core.R
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Holds no state; all behaviour lives in the companion functions, and each call creates a new
 * dialog.
 */
class DialogUtil {

    companion object {
        @JvmStatic
        fun showProgressDialog(context: Context, title: String, message: String): ProgressDialog {
            // Passes isShow = true, so a dialog built through this overload is already on screen
            // when it is returned.
            return showProgressDialog(context, title, message, true)
        }

        @JvmStatic
        fun showProgressDialog(context: Context, title: String, message: String, isShow: Boolean): ProgressDialog {
            val progress = ProgressDialog(context)

            progress.setTitle(title)
            progress.setMsg(message)

            if (isShow) {
                progress.show()
            }

            return progress
        }

        @JvmStatic
        fun showMessage(context: Context, message: String) {
            // The dialog is stored in a val before the chain so the anonymous callback can capture
            // it and dismiss it. This overload returns nothing, so the caller cannot close the
            // dialog from code.
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setPositiveAction(CoreUtilHelper.getStringRes(R.string.lbl_ok_1), object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        dialog.dismiss()
                    }
                })
                .show()
        }

        /**
         * Like the overload above, except the caller's callback runs after the dialog is
         * dismissed, and the dialog is returned.
         */
        @JvmStatic
        fun showMessage(context: Context, message: String, onCallback: AlertDialog.OnDialogCallback): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setPositiveAction(CoreUtilHelper.getStringRes(R.string.lbl_ok_1), object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        // Dismissing first means the caller's callback runs with this dialog
                        // already closed.
                        dialog.dismiss()

                        onCallback.onClick()
                    }
                })
                .show()
            return dialog
        }

        @JvmStatic
        fun showMessageNonClose(context: Context, message: String, onCallback: AlertDialog.OnDialogCallback): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .disableCloseButton()
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setPositiveAction(CoreUtilHelper.getStringRes(R.string.lbl_ok), object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        dialog.dismiss()

                        onCallback.onClick()
                    }
                })
                .show()

            return dialog
        }



        @JvmStatic
        fun showMessageNonClose(context: Context, message: String, positiveTitle: String, onPositiveCallback: AlertDialog.OnDialogCallback, negativeTitle: String, onNegativeCallback: AlertDialog.OnDialogCallback): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                    .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                    .setCloseButton(false)
                    .disableCloseButton()
                    .setPositiveAction(positiveTitle, object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onPositiveCallback.onClick()
                        }
                    })
                    .setNegativeAction(negativeTitle, object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onNegativeCallback.onClick()
                        }
                    })
                    .show()
            return dialog
        }

        /**
         * Adapter overload: it turns plain strings into Spanned and OnDialogCallback objects into
         * lambdas. The dialog therefore looks and acts exactly like the Spanned overload, close
         * button and orange negative button included.
         */
        @JvmStatic
        fun showMessage(context: Context, message: String, positiveTitle: String, onPositiveCallback: AlertDialog.OnDialogCallback, negativeTitle: String, onNegativeCallback: AlertDialog.OnDialogCallback): AlertDialog {

            // SpannedString.valueOf wraps the string as a Spanned with no spans, so the text is
            // shown unstyled.
            val messageSpanned = SpannedString.valueOf(message)
            val positiveTitleSpanned = SpannedString.valueOf(positiveTitle)
            val negativeTitleSpanned = SpannedString.valueOf(negativeTitle)

            // Each lambda only calls the matching interface's onClick, so the callbacks fire in
            // the same order as in the target overload.
            return showMessage(context, messageSpanned, positiveTitleSpanned, {onPositiveCallback.onClick()}, negativeTitleSpanned, {onNegativeCallback.onClick()})
        }


        /**
         * Same conversion as above, but the lambdas are passed on unchanged.
         */
        @JvmStatic
        fun showMessage(context: Context, message: String, positiveTitle: String, onPositiveCallback: () -> Unit, negativeTitle: String, onNegativeCallback: () -> Unit): AlertDialog {

            val messageSpanned = SpannedString.valueOf(message)
            val positiveTitleSpanned = SpannedString.valueOf(positiveTitle)
            val negativeTitleSpanned = SpannedString.valueOf(negativeTitle)

            return showMessage(context, messageSpanned, positiveTitleSpanned, onPositiveCallback, negativeTitleSpanned, onNegativeCallback)
        }

        /**
         * The only overload here that restyles the negative button, and it turns the close button
         * on. All String-based two-button showMessage calls end up here.
         */
        @JvmStatic
        fun showMessage(context: Context, message: Spanned, positiveTitle: Spanned, onPositiveCallback: () -> Unit, negativeTitle: Spanned, onNegativeCallback: () -> Unit): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                    .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                    .setCloseButton(true)
                    .setPositiveAction(positiveTitle, object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onPositiveCallback()
                        }
                    })
                    .setNegativeActionBg(GradientDrawable().apply {
                        setColor(CoreUtilHelper.getColorRes(R.color.md_orange_600))
                        cornerRadius = CoreApp.context.resources.getDimension(R.dimen.dimens_10)
                    })
                    .setNegativeActionTextColor(CoreUtilHelper.getColorRes(R.color.white))
                    .setNegativeAction(negativeTitle, object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onNegativeCallback()
                        }
                    })
                    .show()
            return dialog
        }

        /**
         * Takes a caller-supplied title instead of the notice string and makes no setCloseButton
         * call, so the close button keeps AlertDialog's default.
         */
        @JvmStatic
        fun showMessage(context: Context, title: Spanned, message: Spanned, positiveTitle: Spanned, onPositiveCallback: AlertDialog.OnDialogCallback, negativeTitle: Spanned, onNegativeCallback: AlertDialog.OnDialogCallback): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                    .setTitle(title)
                    .setPositiveAction(positiveTitle, object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onPositiveCallback.onClick()
                        }
                    })
                    .setNegativeAction(negativeTitle, object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onNegativeCallback.onClick()
                        }
                    })
                    .show()
            return dialog
        }

        /**
         * A single-button form with a caller-chosen title and button label.
         */
        @JvmStatic
        fun showMessage(context: Context, title: String, message: String, positiveTitle: String, onPositiveCallback: AlertDialog.OnDialogCallback): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .setTitle(title)
                .setPositiveAction(positiveTitle, object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        dialog.dismiss()
                        onPositiveCallback.onClick()
                    }
                })
                .show()
            return dialog
        }

        /**
         * Differs from the next overload only in accepting a Spanned message, so formatted text
         * keeps its spans.
         */
        @JvmStatic
        fun showMessage(context: Context, message: Spanned, btnText: String, onCallback: AlertDialog.OnDialogCallback): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setPositiveAction(btnText, object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        dialog.dismiss()
                        onCallback.onClick()
                    }
                })
                .show()
            return dialog
        }

        @JvmStatic
        fun showMessage(context: Context, message: String, btnText: String, onCallback: AlertDialog.OnDialogCallback): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setPositiveAction(btnText, object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        dialog.dismiss()
                        onCallback.onClick()
                    }
                })
                .show()
            return dialog
        }

        @JvmStatic
        fun showMessageNonShow(
            context: Context,
            @StringRes titleRes: Int? = null,
            @StringRes messageRes: Int,
            @StringRes btnTextRes: Int,
            onCallback: (() -> Unit)? = null
        ): AlertDialog {
            return showMessageNonShow(context, CoreUtilHelper.getStringRes(titleRes ?: R.string.lbl_notice), CoreUtilHelper.getStringRes(messageRes), CoreUtilHelper.getStringRes(btnTextRes), onCallback)
        }

        /**
         * Sets everything up but never calls show(). The caller must call show() on the returned
         * dialog or it never appears.
         */
        @JvmStatic
        fun showMessageNonShow(context: Context, title: String, message: String, btnText: String, onCallback: (() -> Unit)? = null): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .setTitle(title)
                .setPositiveAction(btnText, object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        dialog.dismiss()
                        // A null onCallback makes the button only dismiss the dialog.
                        onCallback?.let { it() }
                    }
                })
            return dialog
        }

        /**
         * Turns the close button on and uses lbl_retry as the only action. Unlike the message
         * overloads, the caller's callback runs before dismiss.
         */
        @JvmStatic
        fun showRetry(context: Context, message: String, onCallback: () -> Unit): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                .setCloseButton(true)
                .setPositiveAction(CoreUtilHelper.getStringRes(R.string.lbl_retry), object : AlertDialog.OnDialogCallback {
                    override fun onClick() {
                        // The dialog is dismissed only after onCallback returns. If onCallback
                        // throws, dismiss is never reached.
                        onCallback()

                        dialog.dismiss()
                    }
                })
                .show()
            return dialog
        }

        /**
         * No setCloseButton call here, so the cancel button is the explicit way out. A null
         * onCancelClick makes that button just dismiss the dialog.
         */
        @JvmStatic
        fun showRetry(context: Context, message: String, onRetryClick: () -> Unit, onCancelClick: (() -> Unit)?): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                    .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                    .setPositiveAction(CoreUtilHelper.getStringRes(R.string.lbl_retry), object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            onRetryClick()

                            dialog.dismiss()
                        }
                    })
                    .setNegativeAction(CoreUtilHelper.getStringRes(R.string.lbl_cancel_vn), object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            // Safe-call invoke skips the callback when it is null. In both
                            // buttons, dismiss still follows the callback.
                            onCancelClick?.invoke()

                            dialog.dismiss()
                        }
                    })
                    .show()
            return dialog
        }

        /**
         * A lambda-based twin of the OnDialogCallback overload near the top: it uses the same
         * lbl_ok_1 label and the same dismiss-then-callback order.
         */
        @JvmStatic
        fun showMessage(context: Context, message: String, onClick: () -> Unit): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                    .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                    .setPositiveAction(CoreUtilHelper.getStringRes(R.string.lbl_ok_1), object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onClick()
                        }
                    })
                    .show()
            return dialog
        }

        /**
         * The same as the lambda showMessage above, plus setCloseButton(true).
         */
        @JvmStatic
        fun showMessageClose(context: Context, message: String, onClick: () -> Unit): AlertDialog {
            val dialog = AlertDialog(context)
            dialog.setMsg(message)
                    .setTitle(CoreUtilHelper.getStringRes(R.string.lbl_notice))
                    .setCloseButton(true)
                    .setPositiveAction(CoreUtilHelper.getStringRes(R.string.lbl_ok_1), object : AlertDialog.OnDialogCallback {
                        override fun onClick() {
                            dialog.dismiss()
                            onClick()
                        }
                    })
                    .show()
            return dialog
        }
    }
}
