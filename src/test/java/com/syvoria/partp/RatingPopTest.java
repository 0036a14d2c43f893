package com.syvoria.partp;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.syvoria.rating_pop.activity.RatingPopDetailActivity;
import com.syvoria.rating_pop.activity.RatingPopPageGeneralActivity;
import com.syvoria.rating_pop.activity.RatingPopPageRenovateActivity;
import com.syvoria.rating_pop.activity.RatingPopPageReviewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testsupport.SignedIn;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J78: the POP star rating, from the drawer items 402 (reviewer) and 412 (renovator). */
@RunWith(RobolectricTestRunner.class)
public class RatingPopTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    private static Intent opened(int drawerId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RatingPopPageGeneralActivity.class)
                .putExtra("title", "Đánh giá sao POP").putExtra("ID", drawerId);
        Activity general = Robolectric.buildActivity(RatingPopPageGeneralActivity.class, intent).setup().get();
        assertTrue(general.isFinishing());
        return shadowOf(general).getNextStartedActivity();
    }

    @Test
    public void drawer402OpensTheReviewerListWithTheServersPops() {
        Intent next = opened(402);
        assertEquals(RatingPopPageReviewerActivity.class.getName(), next.getComponent().getClassName());
        Activity reviewer = Robolectric.buildActivity(RatingPopPageReviewerActivity.class, next).setup().visible().get();
        StandIn.await(() -> Views.shows(reviewer.getWindow().getDecorView(), "POP-HCM-001"));
    }

    @Test
    public void anyOtherDrawerIdChoosesTheRenovatorRole() {
        assertEquals(RatingPopPageRenovateActivity.class.getName(), opened(412).getComponent().getClassName());
    }

    @Test
    public void aNotificationOpensThePopsRatingAtItsFirstStep() {
        StubServer server = StandIn.server();
        MaintenancePeripheralTest.standAt(10.7770, 106.7009);
        // as the notification's detail hands it on: the checklist with the role, POP type, job and tab
        JsonObject pushed = server.store.first("starpop_checklists", "checkListID", "SP-2").deepCopy();
        pushed.addProperty("role", "2");
        pushed.addProperty("typePop", "outdoor");
        pushed.addProperty("typeJob", "DanhSao");
        pushed.addProperty("tabType", 0);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RatingPopDetailActivity.class)
                .putExtra("data_notification", pushed.toString());
        Activity detail = Robolectric.buildActivity(RatingPopDetailActivity.class, intent).setup().visible().get();
        StandIn.await(() -> Views.shows(detail.getWindow().getDecorView(), "Kiểm tra vệ sinh tủ"));
        assertTrue(Views.shows(detail.getWindow().getDecorView(), "Vệ sinh POP"));
    }
}
