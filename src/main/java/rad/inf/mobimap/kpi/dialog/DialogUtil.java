/*
 * Builds and shows KpiAlertDialog instances in a few fixed shapes: a single OK button, an OK
 * button without the close icon, or a positive and a negative button with or without the close
 * icon. Every variant starts from getDialogMgs, which sets the message and the notice title, then
 * adds actions and calls show. show only displays the dialog when the context is an Activity that
 * is not finishing. Each button wraps the caller's callback so the callback runs first and the
 * dialog dismisses afterwards. A null callback throws only when its button is tapped.
 */
package rad.inf.mobimap.kpi.dialog;

import android.content.Context;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.dialog.KpiAlertDialog.OnDialogCallback;

import static rad.inf.mobimap.kpi.utils.UtilHelper.getStringRes;

/**
 * Dialog Util for showing message with Kpi customer style
 * The title is always the default notice label (lbl_kpi_notice)
 *
 * @see KpiAlertDialog
 */
public final class DialogUtil {
    // show message
    public static void showMessage(Context ctx, String msg) {
        KpiAlertDialog dialog = getDialogMgs(ctx, msg);
        // dialog::dismiss is the whole action, so tapping OK only closes the dialog; no close icon
        // appears since the public constructor leaves isEnableCloseButton false.
        dialog.setPositiveAction(getStringRes(R.string.lbl_kpi_ok), dialog::dismiss).show();
    }

    // show message with an OK action
    public static KpiAlertDialog showMessage(Context ctx, String msg, final OnDialogCallback onDialogCallback) {
        KpiAlertDialog dialog = getDialogMgs(ctx, msg);
        dialog.setPositiveAction(getStringRes(R.string.lbl_kpi_ok), () -> {
            // The callback runs before dismiss; if it throws, dismiss is skipped and the dialog
            // stays open.
            onDialogCallback.onClick();
            dialog.dismiss();
        }).show();
        return dialog;
    }

    // show message with an OK action and no close button
    public static KpiAlertDialog showMessageNonClose(Context ctx, String msg, final OnDialogCallback onDialogCallback) {
        KpiAlertDialog dialog = getDialogMgs(ctx, msg);
        // disableCloseButton keeps the close icon hidden, so the OK button is the only button that
        // closes this dialog.
        dialog
                .disableCloseButton()
                .setPositiveAction(getStringRes(R.string.lbl_kpi_ok), () -> {
                    onDialogCallback.onClick();
                    dialog.dismiss();
                })
                .show();
        return dialog;
    }

    // show message with two actions and no close button
    public static KpiAlertDialog showMessageNonClose(Context ctx, String msg, String positiveTitle, final OnDialogCallback onPositiveCallback,
                                                     String negativeTitle, final OnDialogCallback onNegativeClick) {
        KpiAlertDialog dialog = getDialogMgs(ctx, msg);
        // setCloseButton(true) is followed by disableCloseButton, so the close icon ends up hidden
        // and only the two action buttons close the dialog.
        dialog
                .setCloseButton(true)
                .disableCloseButton()
                .setPositiveAction(positiveTitle, () -> {
                    onPositiveCallback.onClick();
                    dialog.dismiss();
                })
                .setNegativeAction(negativeTitle, () -> {
                    onNegativeClick.onClick();
                    dialog.dismiss();
                })
                .show();
        return dialog;
    }

    // show message with two actions
    public static KpiAlertDialog showMessage(Context ctx, String msg, String positiveTitle, final OnDialogCallback onPositiveCallback,
                                             String negativeTitle, final OnDialogCallback onNegativeClick) {
        KpiAlertDialog dialog = getDialogMgs(ctx, msg);
        // Here the close icon stays enabled, so the user can also leave through it without either
        // callback running.
        dialog
                .setCloseButton(true)
                .setPositiveAction(positiveTitle, () -> {
                    onPositiveCallback.onClick();
                    dialog.dismiss();
                })
                .setNegativeAction(negativeTitle, () -> {
                    onNegativeClick.onClick();
                    dialog.dismiss();
                })
                .show();
        return dialog;
    }

    // show message with two actions; the default notice title is used
    public static KpiAlertDialog showMessage(Context ctx, String title, String msg, String positiveTitle, final OnDialogCallback onPositiveCallback,
                                             String negativeTitle, final OnDialogCallback onNegativeClick) {
        KpiAlertDialog dialog = getDialogMgs(ctx, msg);
        // With no setCloseButton call the close icon keeps the dialog's starting state, which is
        // hidden.
        dialog
                .setPositiveAction(positiveTitle, () -> {
                    onPositiveCallback.onClick();
                    dialog.dismiss();
                })
                .setNegativeAction(negativeTitle, () -> {
                    onNegativeClick.onClick();
                    dialog.dismiss();
                })
                .show();
        return dialog;
    }

    // show message with a custom positive action
    public static KpiAlertDialog showMessage(Context ctx, String msg, String positiveTitle, final OnDialogCallback onDialogCallback) {
        // The four-argument builder is used, so the custom label replaces the OK label on the
        // positive button.
        KpiAlertDialog dialog = getDialogMgs(ctx, msg, positiveTitle, onDialogCallback);
        dialog.show();
        return dialog;
    }

    /**
     * Same setup as the four-argument showMessage but without show; the caller must call show, and
     * the Activity guard in KpiAlertDialog.show still applies.
     */
    public static KpiAlertDialog showMessageNonShow(Context ctx, String msg, String positiveTitle, final OnDialogCallback onDialogCallback) {
        return getDialogMgs(ctx, msg, positiveTitle, onDialogCallback);
    }

    private static KpiAlertDialog getDialogMgs(Context ctx, String msg) {
        // The public constructor is used, which does not call setCancelable(false).
        KpiAlertDialog dialog = new KpiAlertDialog(ctx);
        return dialog
                .setMsg(msg)
                .setTitle(getStringRes(R.string.lbl_kpi_notice));
    }

    private static KpiAlertDialog getDialogMgs(Context ctx, String msg, String positiveTitle, final OnDialogCallback onDialogCallback) {
        // Reuses the two-argument builder so title and message match the other variants.
        KpiAlertDialog dialog = getDialogMgs(ctx, msg);
        dialog.setPositiveAction(positiveTitle, () -> {
            onDialogCallback.onClick();
            dialog.dismiss();
        });
        return dialog;
    }
}
