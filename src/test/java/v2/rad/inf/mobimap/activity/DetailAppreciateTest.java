/*
 * Opens DetailAppreciateActivity with a notification and a POP checklist in its Intent extras, and
 * checks that its update button starts PopTuDauNhayActivity for that checklist. The first test
 * also builds that form, waits for step 1's stored note and switch to load, and then runs it
 * through pause, stop and destroy. The second test shows that a "td" notification takes the same
 * path as a "pop" one.
 */
package v2.rad.inf.mobimap.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_notification.model.DataNotificationV2;
import v2.rad.inf.mobimap.model.POPMaintainModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reopen an evaluated maintenance: the rating, then "update" reloads the POP checklist, with its stored steps, for editing. */
@RunWith(RobolectricTestRunner.class)
public class DetailAppreciateTest {

    @Test
    public void showsTheRatingAndReopensTheEvaluatedPopChecklist() {
        PopMaintainTest.signIn();
        // The notification carries the checklist id, the type and a rating of 3, which tv_rating
        // must contain.
        DataNotificationV2 push = new DataNotificationV2();
        push.setType("pop");
        push.setCheckListId("P091");
        push.setRating("3");
        push.setIsMaintenanceAgain("Có");
        push.setAssessContent("<p>Thiếu ảnh tủ</p>");
        // This checklist has type 4 and isActive 1. The assertions below show the update button
        // leading to PopTuDauNhayActivity for it.
        POPMaintainModel pop = new POPMaintainModel();
        pop.setCheckListID("P091");
        pop.setTypePop("4");
        pop.setIsActive("1");
        pop.setPopName("HNIP-TDN03");
        pop.setMaintainCode("BTPOP-091");
        // As NotificationHelper opens it for a rated POP
        Intent open = new Intent().putExtra("dataNotification", push).putExtra("data", pop);
        // setClass gives the Intent, which so far carries only extras, a component, so Robolectric
        // can build the activity from it.
        DetailAppreciateActivity screen = Robolectric.buildActivity(DetailAppreciateActivity.class,
                open.setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), DetailAppreciateActivity.class)).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_rating)).getText().toString().contains("3"));

        screen.findViewById(R.id.btn_update).performClick();
        // The start may come after the click has been handled, so the test waits until an Intent
        // is recorded before taking it.
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PopTuDauNhayActivity.class.getName(), reopened.getComponent().getClassName());
        // The isUpdateChecklist extra is set to true, which marks the reopened checklist as an
        // edit of the evaluated one.
        assertTrue(reopened.getBooleanExtra("isUpdateChecklist", false));

        // The reopened checklist shows its stored steps, note and checks; closing it drops the handed-on checklist
        ActivityController<PopTuDauNhayActivity> form = Robolectric.buildActivity(PopTuDauNhayActivity.class, reopened).setup();
        // The step 1 fragment's view exists only once the form has settled, so the test polls for
        // it before reading its fields.
        StandIn.await(() -> form.get().mFragmentPopTuDauNhayStep1.getView() != null);
        EditText note = form.get().mFragmentPopTuDauNhayStep1.getView().findViewById(R.id.ghi_chu);
        // The note is filled from the checklist's stored steps, so the test waits for it rather
        // than reading it once.
        StandIn.await(() -> "Tốt".contentEquals(note.getText()));
        assertTrue(((CompoundButton) form.get().mFragmentPopTuDauNhayStep1.getView().findViewById(R.id.sw_vo_tu)).isChecked());
        // Running the lifecycle in order to destroy makes the form's teardown run inside the test.
        form.pause().stop().destroy();
    }

    @Test
    public void updateOfARatedTdNotificationReopensItsPopChecklist() {
        PopMaintainTest.signIn();
        DataNotificationV2 push = new DataNotificationV2();
        push.setType("td");
        push.setCheckListId("P091");
        push.setRating("3");
        POPMaintainModel pop = new POPMaintainModel();
        pop.setCheckListID("P091");
        pop.setTypePop("4");
        pop.setIsActive("1");
        // NotificationActivity fetches a POP checklist for a "td" notification and hands it on
        Intent open = new Intent().putExtra("dataNotification", push).putExtra("data", pop);
        // Unlike the first test, no POP name or maintenance code is set here, and the update still
        // reaches the POP form.
        DetailAppreciateActivity screen = Robolectric.buildActivity(DetailAppreciateActivity.class,
                open.setClass(androidx.test.core.app.ApplicationProvider.getApplicationContext(), DetailAppreciateActivity.class)).setup().get();

        screen.findViewById(R.id.btn_update).performClick();
        StandIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PopTuDauNhayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
