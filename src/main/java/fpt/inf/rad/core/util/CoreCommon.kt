/*
 * Gives static helpers, callable from Java through @JvmStatic, for building a QR info string,
 * showing one- or two-button alert dialogs and reading an optional Int from default shared
 * preferences. The methods share no state; each builds what it needs from the Context passed in.
 */
package fpt.inf.rad.core.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import fpt.inf.rad.core.R

class CoreCommon {
    companion object {
        @JvmStatic
        fun formatInfoQrCode(name: String, cabType: Int, type: String): String {
            // Joins the three values with @, e.g. ("A", 2, "X") gives "A@2@X".
            return String.format("%s@%d@%s", name, cabType, type)
        }
        @JvmStatic
        fun showDialog(context: Context, text: String) {
            // Not cancelable, so back or an outside touch does not close it; only OK dismisses.
            val dialog = AlertDialog.Builder(context)
                    .setMessage(text).setCancelable(false)
                    .setPositiveButton(CoreUtilHelper.getStringRes(R.string.lbl_ok_1)) { dialogInterface, _ -> dialogInterface.dismiss() }
                    .create()
            dialog.show()
        }

        @JvmStatic
        fun showDialogTwoButton(context: Context, message: String, labelPositiveButton: String, positiveListener: DialogInterface.OnClickListener,
                                labelNegativeButton: String, negativeListener: DialogInterface.OnClickListener) {
            // Skips the dialog for an Activity that is finishing, where showing one can fail
            // because its window is going away.
            if (!(context is Activity && context.isFinishing)) {
                val builder = AlertDialog.Builder(context)
                builder.setMessage(message)
                builder.setTitle(context.getString(R.string.lbl_notify))
                builder.setPositiveButton(labelPositiveButton, positiveListener)
                builder.setNegativeButton(labelNegativeButton, negativeListener)
                val dialog = builder.create()
                dialog.show()
            }
        }

        @JvmStatic
        fun loadSavedPreferences(mContext: Context, key: String): Int? {
            val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
            // Null when the key is absent, so the callers keep their own defaults.
            return if (sharedPreferences.contains(key)) sharedPreferences.getInt(key, 6) else null
        }
    }
}
