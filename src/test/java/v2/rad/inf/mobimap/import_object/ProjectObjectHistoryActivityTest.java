package v2.rad.inf.mobimap.import_object;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.googlemap.GeneralGoogleMap;
import v2.rad.inf.mobimap.import_object.activity.ProjectObjectHistoryActivity;
import v2.rad.inf.mobimap.utils.Constants;
import v2.rad.inf.mobimap.utils.UtilHelper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J50: a project's objects on the map (drawer 182), with the branch, district and project confirmed last time. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectObjectHistoryActivityTest {

    @Test
    public void showsTheProjectsObjectsAndATappedOnesDetail() {
        SignedIn.login();
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_BRANCHID, "1");
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_DISTRICTID, "11");
        UtilHelper.saveSharePref(Constants.PROJECT_OBJECT_PROJECTID, "PRJ1");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProjectObjectHistoryActivity.class).putExtra("title", "Dự án");
        ProjectObjectHistoryActivity activity = Robolectric.buildActivity(ProjectObjectHistoryActivity.class, intent).setup().get();
        StandIn.await(() -> "PRJ1".equals(activity.getProjectInfo().getID()));
        activity.findViewById(R.id.snbProjectHistoryOption_btnConfirm).performClick();

        GoogleMap[] map = new GoogleMap[1];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GeneralGoogleMap) ((SupportMapFragment) f.getChildFragmentManager()
                    .findFragmentById(R.id.frgGeneralMap_fmGoogleMap)).getMapAsync(m -> map[0] = m);
        }
        StandIn.await(() -> map[0] != null && map[0].getMarkers().size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map[0].click(map[0].getMarkers().get(0));
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("PageProjectObjectHistoryFragment") != null);
        assertNotNull(activity.findViewById(R.id.frame_container));
    }
}
