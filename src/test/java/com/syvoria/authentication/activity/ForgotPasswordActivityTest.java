/*
 * Runs ForgotPasswordActivity for user demo under Robolectric against the store from
 * StandIn.server(), covering the full reset, a wrong OTP and a rotation. The first two tests start
 * with the userId extra, tap Get OTP and confirm the dialog, which leaves an OTP row for demo in
 * the store's otp collection. The reset test changes demo's stored password, then puts demo@123
 * back in a finally block so later tests see the original.
 */
package com.syvoria.authentication.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A forgotten password is reset in three steps: ask for an OTP, verify it, set the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * Returns the latest dialog only once it is showing, since getLatestDialog alone can also hand
     * back a dialog that has already closed.
     */
    private static Dialog awaitDialog() {
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void otpStepsSetTheNewPassword() {
        StubServer server = StandIn.server();
        // The user row is kept so its Password can be checked after the reset and restored in
        // finally.
        JsonObject user = server.store.first("users", "Username", "demo");
        try {
            Activity screen = Robolectric.buildActivity(ForgotPasswordActivity.class,
                    new Intent().putExtra("userId", "demo")).setup().get();
            screen.findViewById(R.id.tvGetOTP).performClick();
            awaitDialog().findViewById(R.id.customDialogPositive).performClick();
            // The code is read back from the store's otp row for demo, since it is not shown on
            // screen.
            JsonObject otp = server.store.first("otp", "UserId", "demo");
            assertNotNull(otp);

            StandIn.await(() -> screen.findViewById(R.id.edtOTP) != null);
            // a full code is verified as soon as it is typed
            ((EditText) screen.findViewById(R.id.edtOTP)).setText(otp.get("Otp").getAsString());
            StandIn.await(() -> screen.findViewById(R.id.tieNewPasswordInput) != null);
            ((EditText) screen.findViewById(R.id.tieNewPasswordInput)).setText("moi@456");
            ((EditText) screen.findViewById(R.id.tieConfirmPasswordInput)).setText("moi@457");
            // The first attempt has a confirmation that differs by one character from the new
            // password.
            screen.findViewById(R.id.tvResetPassword).performClick();
            // a confirmation that differs is refused on the screen
            assertEquals(screen.getString(R.string.msg_not_match_password),
                    String.valueOf(((TextInputLayout) screen.findViewById(R.id.tilConfirmPassword)).getError()));
            ((EditText) screen.findViewById(R.id.tieConfirmPasswordInput)).setText("moi@456");
            screen.findViewById(R.id.tvResetPassword).performClick();
            // Passes once demo's Password in the store holds the new value.
            StandIn.await(() -> "moi@456".equals(user.get("Password").getAsString()));
        } finally {
            user.addProperty("Password", "demo@123");
        }
    }

    /** A wrong code goes no further than the verification step. */
    @Test
    public void wrongOtpIsRefused() {
        StandIn.server();
        Activity screen = Robolectric.buildActivity(ForgotPasswordActivity.class,
                new Intent().putExtra("userId", "demo")).setup().get();
        screen.findViewById(R.id.tvGetOTP).performClick();
        awaitDialog().findViewById(R.id.customDialogPositive).performClick();
        StandIn.await(() -> screen.findViewById(R.id.edtOTP) != null);
        // The dialog shown before typing, kept so the wait below can spot a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Any wrong code will do: 22222 when the real one is 11111, otherwise 11111.
        String otp = StandIn.server().store.first("otp", "UserId", "demo").get("Otp").getAsString();
        ((EditText) screen.findViewById(R.id.edtOTP)).setText(otp.equals("11111") ? "22222" : "11111");
        // The wrong code brings up a new dialog, and the new-password field never appears.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, screen.findViewById(R.id.tieNewPasswordInput));
    }

    /** Turning the phone keeps one OTP screen, not a second one over the restored first. */
    @Test
    public void rotationKeepsOneOtpScreen() {
        StandIn.server();
        ActivityController<ForgotPasswordActivity> c = Robolectric.buildActivity(ForgotPasswordActivity.class,
                new Intent().putExtra("userId", "demo")).setup();
        // recreate() restores saved fragments, so exactly one fragment may sit in
        // frmForgotPassword afterwards; a second one would mean the activity added it again on
        // rebuild.
        c.recreate();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.frmForgotPassword).count());
    }
}
