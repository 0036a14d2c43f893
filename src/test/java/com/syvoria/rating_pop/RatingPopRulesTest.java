/*
 * Checks three rules behind the star rating under Robolectric, signed in before each test. A
 * general activity built with no drawer id finishes and starts the reviewer screen. A rating model
 * parsed by Gson maps a step total to the stars of a ladder rung. The Realm cache helper writes,
 * overwrites, reads and deletes steps; its calls answer through callbacks, so each result is
 * caught in an AtomicReference and polled with StandIn.await.
 */
package com.syvoria.rating_pop;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.syvoria.db.rating_pop.model.RatingPopDetailCacheModel;
import com.syvoria.rating_pop.activity.RatingPopPageGeneralActivity;
import com.syvoria.rating_pop.activity.RatingPopPageReviewerActivity;
import com.syvoria.rating_pop.cache.RatingPopRealmDbCacheHelper;
import com.syvoria.rating_pop.model.RatingPopRatingComponentDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.SignedIn;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the star rating rests on: the server's role without a drawer id, stars of the last step, the step cache. */
@RunWith(RobolectricTestRunner.class)
public class RatingPopRulesTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    @Test
    public void withoutADrawerIdTheServersRoleDecides() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RatingPopPageGeneralActivity.class);
        ActivityController<RatingPopPageGeneralActivity> general = Robolectric.buildActivity(RatingPopPageGeneralActivity.class, intent).setup();
        // The redirect is awaited through isFinishing, because reading the next started intent
        // before it exists would give null and fail on getComponent.
        StandIn.await(() -> general.get().isFinishing());
        assertEquals(RatingPopPageReviewerActivity.class.getName(),
                shadowOf(general.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTotalOfTheLastStepFindsItsStarsOnTheLadder() {
        RatingPopRatingComponentDataModel rating = new Gson().fromJson("{\"type_view\":\"rating\",\"ladder_star\":["
                + "{\"min\":\"0\",\"max\":\"19\",\"star\":\"1.0\"},{\"min\":\"20\",\"max\":\"39\",\"star\":\"3.0\"},"
                + "{\"min\":\"40\",\"max\":\"50\",\"star\":\"5.0\"}]}", RatingPopRatingComponentDataModel.class);
        // 32 lies in the 20 to 39 rung, so 3.0; 40 is the min of the top rung, so 5.0.
        assertEquals("3.0", rating.getRatingStarNum(32));
        assertEquals("5.0", rating.getRatingStarNum(40));
        // 75 is past every max, yet the top rung's 5.0 is expected, and a model with no ladder at
        // all gives "0.0".
        assertEquals("5.0", rating.getRatingStarNum(75));
        assertEquals("0.0", new RatingPopRatingComponentDataModel().getRatingStarNum(10));
    }

    /**
     * Reads one step's cached string; the await ends only on a non-null value, so an empty cache
     * must answer "" as the final assertions expect.
     */
    private static String read(RatingPopDetailCacheModel step) {
        AtomicReference<String> data = new AtomicReference<>();
        RatingPopRealmDbCacheHelper.INSTANCE.readCacheData(step, d -> { data.set(d); return null; });
        StandIn.await(() -> data.get() != null);
        return data.get();
    }

    @Test
    public void stepsAreCachedReplacedAndClearedAfterTheLastStep() {
        // Both steps share the checklist id, code and POP type and differ only in step number and
        // data.
        RatingPopDetailCacheModel step1 = new RatingPopDetailCacheModel("SP-1", "POP-HCM-001", 1, "{\"a\":1}", "Outdoor");
        RatingPopDetailCacheModel step2 = new RatingPopDetailCacheModel("SP-1", "POP-HCM-001", 2, "{\"b\":2}", "Outdoor");
        // Each write is awaited before the next starts, so the two writes never overlap.
        for (RatingPopDetailCacheModel step : new RatingPopDetailCacheModel[]{step1, step2}) {
            AtomicReference<Boolean> done = new AtomicReference<>();
            RatingPopRealmDbCacheHelper.INSTANCE.writeCache(step, true, ok -> { done.set(ok); return null; });
            StandIn.await(() -> done.get() != null);
        }
        // Step 2 reads back its own data, so steps of one checklist are kept apart by step number.
        assertEquals("{\"b\":2}", read(step2));
        step1.setData("{\"a\":3}");
        AtomicReference<Boolean> rewritten = new AtomicReference<>();
        // Writing step 1 again with new data replaces the stored string, as the next assertion
        // shows.
        RatingPopRealmDbCacheHelper.INSTANCE.writeCache(step1, true, ok -> { rewritten.set(ok); return null; });
        StandIn.await(() -> rewritten.get() != null);
        assertEquals("{\"a\":3}", read(step1));

        // as the last step's success clears them: the checklist's id, its POP type lowercased, "DanhSao"
        AtomicReference<Boolean> deleted = new AtomicReference<>();
        RatingPopRealmDbCacheHelper.INSTANCE.deleteCacheAllStep("SP-1", "outdoor", "DanhSao", ok -> { deleted.set(ok); return null; });
        StandIn.await(() -> deleted.get() != null);
        // The delete was given "outdoor" while the steps were written as "Outdoor", and both still
        // read as empty afterwards.
        assertEquals("", read(step1));
        assertEquals("", read(step2));
    }
}
