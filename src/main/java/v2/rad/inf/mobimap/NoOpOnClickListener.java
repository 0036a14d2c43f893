/*
 * Dialog click listener whose onClick does nothing; it only keeps the LoginActivity it was built
 * with.
 */
package v2.rad.inf.mobimap;

import android.content.DialogInterface;

class NoOpOnClickListener implements DialogInterface.OnClickListener {
    final LoginActivity loginActivity;

    NoOpOnClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
