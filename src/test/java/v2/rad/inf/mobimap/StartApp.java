/*
 * Runs the sign-in path under Robolectric with native graphics, so views really render. It starts
 * the server, grants permissions, launches login from the launcher Intent, types the demo account
 * and builds the main screen from the Intent that login started. A PNG of each screen is saved
 * along the way. Robolectric does not run started activities, so the next screen is built by hand
 * from the recorded Intent.
 */
package v2.rad.inf.mobimap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testsupport.SignedIn;
import testsupport.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from the manifest's Application and launcher against the
 * stand-in server, as a user does (allow the permissions, log in as demo), and writes a screenshot of
 * each screen to the folder -Dstart.screenshots names (target/screenshots by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        File folder = new File(System.getProperty("start.screenshots", "target/screenshots"));
        // mkdirs returns false when the folder already exists, and that result is ignored.
        folder.mkdirs();
        // Called so the server is running before any activity makes a request; its return value is
        // not used.
        StandIn.server();
        SignedIn.grantPermissions();
        Activity login = Robolectric.buildActivity(LoginActivity.class, SignedIn.launcher()).setup().get();
        // Login may show a checking dialog at startup. The wait lets the screenshot go ahead once
        // that dialog is closed or when none was shown.
        Dialog checking = ShadowDialog.getLatestDialog();
        StandIn.await(() -> checking == null || !checking.isShowing());
        screenshot(login, new File(folder, "1-login.png"));
        ((EditText) login.findViewById(R.id.username_input)).setText("demo");
        ((EditText) login.findViewById(R.id.password_input)).setText("demo@123");
        login.findViewById(R.id.sign_in_button).performClick();
        // peek leaves the Intent queued, so the getNextStartedActivity call that follows can take
        // it.
        StandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StandIn.await(() -> true);
        screenshot(main, new File(folder, "2-main.png"));
        System.out.println("Screenshots written to " + folder.getAbsolutePath());
    }

    private static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the decor view's laid-out size. A view with zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
