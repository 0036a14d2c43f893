package v2.rad.inf.mobimap.import_evaluate_quality_pop;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.ApproverEvaluateQualityPopActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopContainerActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.WaitEvaluateQualityFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J55 (the evaluator's POP ratings, drawer 282) and J56 (the approver's list, drawer 292, and the rating's steps). */
@RunWith(RobolectricTestRunner.class)
public class EvaluateQualityPopTest {

    @Before
    public void signIn() {
        SignedIn.login();
    }

    private static <T extends FragmentActivity> T start(Class<T> screen) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("title", "StarPOP");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows of the "waiting" tab, once the list has come. */
    private static RecyclerView waitingRows(FragmentActivity activity) {
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof WaitEvaluateQualityFragment) list[0] = f.getView().findViewById(R.id.rc_list);
            }
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1000, 2000);
        return list[0];
    }

    @Test
    public void evaluatorSeesTheWaitingPopAndOpensItsRating() {
        EvaluateQualityPopActivity activity = start(EvaluateQualityPopActivity.class);
        RecyclerView rows = waitingRows(activity);
        assertEquals(1, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertEquals("Đánh giá chất lượng POP HNIP-POP01", ((TextView) row.itemView.findViewById(R.id.txt_pop_name)).getText().toString());

        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateQualityPopContainerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("permission", 0));
    }

    @Test
    public void approverOpensTheRatingForReview() {
        ApproverEvaluateQualityPopActivity activity = start(ApproverEvaluateQualityPopActivity.class);
        RecyclerView.ViewHolder row = waitingRows(activity).findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("permission", 0));

        // The rating's steps, one after another
        EvaluateQualityPopContainerActivity steps = Robolectric.buildActivity(EvaluateQualityPopContainerActivity.class, opened).setup().get();
        TextView title = steps.findViewById(R.id.toolbar_title);
        StandIn.await(() -> "Bước 1: Phòng máy".equals(title.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap, not a double tap
        steps.findViewById(R.id.btn_next).performClick();
        StandIn.await(() -> "Bước 2: Nguồn điện".equals(title.getText().toString()));
    }
}
