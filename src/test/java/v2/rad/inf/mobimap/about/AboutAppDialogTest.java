/*
 * Signs in, builds the main activity and opens drawer entry 62 through setFragment, then checks
 * the About dialog. Its lists must fill and lay out, and the password button must be hidden for
 * this account. The report switch has to drive a shared singleton, and the environment chooser has
 * to set the global environment. Shared state the test changes is put back afterwards: the switch
 * returns to its earlier value and the saved environment key is cleared.
 */
package v2.rad.inf.mobimap.about;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.report.user_report.presenter.user_report.state_manager.EventButtonStateManager;

import fpt.inf.rad.core.util.Constants;
import fpt.inf.rad.core.util.ENV;
import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.MainActivity;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.recyclerView.recyclerViewClasses.DrawerItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Drawer 62 opens About: contacts and guides from getAbout, the report-button switch and the environment chooser. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppDialogTest {

    @Test
    public void drawer62ShowsTheContactsAndSwitchesTheEnvironment() {
        Intent start = SignedIn.login();
        MainActivity map = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        map.setFragment(new DrawerItem("", null, 62, false));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutAppDialog);
        // The container turns visible only after loading, so the list checks wait for it first.
        StandIn.await(() -> about.findViewById(R.id.dialogAbout_container).getVisibility() == View.VISIBLE);
        // one group header and its Android contact; one guide header and its item, laid out on screen
        for (int list : new int[]{R.id.dialogAbout_rvFeedback, R.id.dialogAbout_rvUserGuide}) {
            RecyclerView rows = about.findViewById(list);
            // Both the row count and a positive height for the second row are required, so rows
            // that are bound but not yet laid out do not pass.
            StandIn.await(() -> rows.getChildCount() == 2 && rows.getChildAt(1).getHeight() > 0);
        }

        // only outside accounts change their password here
        assertEquals(View.GONE, about.findViewById(R.id.dialogAbout_btnChangePassword).getVisibility());
        // the report button's switch
        androidx.appcompat.widget.SwitchCompat report = about.findViewById(R.id.dialogAbout_swReport);
        // EventButtonStateManager.INSTANCE is shared across the whole test run. The test reads its
        // state first, flips it through the switch, then sets the switch back.
        boolean wasOn = EventButtonStateManager.INSTANCE.isOnButton();
        report.setChecked(!wasOn);
        assertEquals(!wasOn, EventButtonStateManager.INSTANCE.isOnButton());
        report.setChecked(wasOn);

        about.findViewById(R.id.dialogAbout_tvENV).performClick();
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking position 0 of the chooser must select ENV.DEV, as the next assertion checks.
        chooser.getListView().performItemClick(null, 0, 0);
        assertEquals(ENV.DEV, Constants.getEnv());
        // Clearing the key_environment preference keeps the DEV choice from staying saved after
        // this test.
        fpt.inf.rad.core.util.CoreUtilHelper.saveSharePref("key_environment", "");
    }
}
