/*
 * Drives the POP quality-rating screens under Robolectric against the store behind
 * StandIn.server(). A signed-in user opens the evaluator or approver list and taps the first
 * waiting row. The intent that tap records is then built by hand into
 * EvaluateQualityPopContainerActivity, and its titled steps are walked with the step helper. The
 * helpers waitingRows, opinion and step each poll with StandIn.await before touching views, so
 * they must be called in step order. Tests that change the STAR-500 row of starpop_list set its
 * status and isActive back to "0" in a finally block, so later tests find the seeded values.
 */
package v2.rad.inf.mobimap.import_evaluate_quality_pop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import fpt.inf.rad.core.MediaStoreStandIn;
import fpt.inf.rad.core.model.ImageBase;

import testsupport.SignedIn;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.ApproverEvaluateQualityPopActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.activity.EvaluateQualityPopContainerActivity;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.adapter.EvaluateQualityPopContainerAdapter;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.fragment.WaitEvaluateQualityFragment;
import v2.rad.inf.mobimap.import_evaluate_quality_pop.model.EvaluateQualityItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The evaluator's POP ratings (drawer 282) and the approver's list (drawer 292), and the rating's steps. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateQualityPopTest {

    /**
     * Runs before every test, so each screen below opens with a logged-in session already in
     * place.
     */
    @Before
    public void signIn() {
        SignedIn.login();
    }

    /**
     * Puts a "title" extra of "StarPOP" on the intent, then runs the screen through setup (create,
     * start, resume) and returns the live activity.
     */
    private static <T extends FragmentActivity> T start(Class<T> screen) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("title", "StarPOP");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows of the "waiting" tab, once the list has come. */
    private static RecyclerView waitingRows(FragmentActivity activity) {
        // A one-element array lets the lambda below hand the found list out, since captured locals
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // Polls until the WaitEvaluateQualityFragment is among the fragments and its rc_list holds
        // at least one row.
        StandIn.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof WaitEvaluateQualityFragment) list[0] = f.getView().findViewById(R.id.rc_list);
            }
            // An adapter with zero rows keeps the wait going, so callers never get an empty list
            // back.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        // An explicit measure and layout in a 1000 by 2000 box makes the RecyclerView create and
        // bind its visible rows; without it findViewHolderForAdapterPosition can return null.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1000, 2000);
        return list[0];
    }

    @Test
    public void evaluatorRatesTheWaitingPopWithFailedItemsWithoutPhotos() {
        EvaluateQualityPopActivity activity = start(EvaluateQualityPopActivity.class);
        RecyclerView rows = waitingRows(activity);
        assertEquals(1, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        assertEquals("Đánh giá chất lượng POP HNIP-POP01", ((TextView) row.itemView.findViewById(R.id.txt_pop_name)).getText().toString());
        assertEquals("Chờ đánh giá", ((TextView) row.itemView.findViewById(R.id.txt_status)).getText().toString());

        // The tap starts the container screen; Robolectric only records that intent, so it is read
        // back with getNextStartedActivity and built by hand below.
        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateQualityPopContainerActivity.class.getName(), opened.getComponent().getClassName());
        // The evaluator list passes permission 1, where the approver test expects 2; the default 0
        // would mean the extra was never put.
        assertEquals(1, opened.getIntExtra("permission", 0));

        // The item of each of the first two steps set failed, with no photo to upload; the last step uploads the rating
        EvaluateQualityPopContainerActivity steps = Robolectric.buildActivity(EvaluateQualityPopContainerActivity.class, opened).setup().visible().get();
        // The row returned by the store is the object later polled for its status, so writing to
        // it in finally restores the row.
        JsonObject pop = StandIn.server().store.first("starpop_list", "code", "STAR-500");
        try {
            for (String title : new String[]{"Bước 1: Phòng máy", "Bước 2: Nguồn điện", "Bước 3: Điều hòa", "Bước 4: Tủ rack"}) {
                View step = step(steps, title);
                View add = step.findViewById(R.id.img_add_1); // the photo slot shows, with its add control, once the item fails
                // Before its switch is tapped, step 1's item passes and the add slot is hidden.
                if (title.contains("1:")) assertFalse(add.isShown());
                // Only steps 1 and 2 get their item switch tapped; steps 3 and 4 keep their items
                // as loaded.
                if (title.contains("1:") || title.contains("2:")) step.findViewById(R.id.sw_status_item).performClick();
                if (title.contains("1:")) assertTrue(add.isShown() && ((ImageView) add).getDrawable() != null);
                // btn_next moves to the next title, which the following step call waits for.
                steps.findViewById(R.id.btn_next).performClick();
            }
            // The upload control sits on step 5, which is reached after four btn_next taps.
            step(steps, "Bước 5: An toàn").findViewById(R.id.txt_upload).performClick();
            // The store's row only turns to status "1" once the rating has been received, so the
            // saved details are read only after this wait.
            StandIn.await(() -> "1".equals(pop.get("status").getAsString()));
            JsonObject data = StandIn.server().store.first("starpop_details", "code", "STAR-500").getAsJsonObject("data");
            // In the saved details, each of step1 and step2 holds its first item at
            // data[0].data1[0]; its status "0" reflects the switch tapped above.
            for (String step : new String[]{"step1", "step2"}) {
                assertEquals("0", data.getAsJsonObject(step).getAsJsonArray("data").get(0).getAsJsonObject()
                        .getAsJsonArray("data1").get(0).getAsJsonObject().get("status").getAsString());
            }
        } finally {
            pop.addProperty("status", "0"); // the seed's status again
            // isActive is reset together with status, whichever way the test ended.
            pop.addProperty("isActive", "0");
        }
    }

    @Test
    public void approverOpensTheRatingForReview() {
        ApproverEvaluateQualityPopActivity activity = start(ApproverEvaluateQualityPopActivity.class);
        RecyclerView.ViewHolder row = waitingRows(activity).findViewHolderForAdapterPosition(0);
        // waiting for an opinion: the rating the evaluator sent, not the POP still to rate
        assertEquals("Đánh giá chất lượng POP HNIP-POP02", ((TextView) row.itemView.findViewById(R.id.txt_pop_name)).getText().toString());
        row.itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The approver list passes permission 2 to the same container screen.
        assertEquals(2, opened.getIntExtra("permission", 0));

        // The rating's steps, one after another, to the opinion: approved with a note
        EvaluateQualityPopContainerActivity steps = Robolectric.buildActivity(EvaluateQualityPopContainerActivity.class, opened).setup().get();
        // The steps are walked through to the confirmation step, whose view holds the note field
        // and OK button.
        View opinion = opinion(steps);
        ((EditText) opinion.findViewById(R.id.edt_note)).setText("Đạt yêu cầu");
        // OK opens a confirmation dialog; its positive button is what sends the opinion.
        opinion.findViewById(R.id.btn_ok).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The approval shows up as status "2" on the STAR-490 row.
        StandIn.await(() -> "2".equals(StandIn.server().store.first("starpop_list", "code", "STAR-490").get("status").getAsString()));

        // reopened: approved, with the opinion given
        View given = opinion(Robolectric.buildActivity(EvaluateQualityPopContainerActivity.class, opened).setup().get());
        // A fresh screen built from the same intent reads the saved opinion back, showing the note
        // in txt_note and the verdict in edt_note_reviews.
        assertEquals("Đạt yêu cầu", ((TextView) given.findViewById(R.id.txt_note)).getText().toString());
        assertEquals("Đồng ý", ((TextView) given.findViewById(R.id.edt_note_reviews)).getText().toString());
    }

    @Test
    public void aRecycledItemRowShowsNoPhotoForAnItemWithoutOne() throws Exception {
        // Built without an intent, because only its context is needed to host the adapter.
        EvaluateQualityPopContainerActivity screen = Robolectric.buildActivity(EvaluateQualityPopContainerActivity.class).setup().get();
        // An empty file in the cache dir gives the ImageBase a path that exists on disk.
        File photo = new File(screen.getCacheDir(), "danhgia.jpg");
        photo.createNewFile();
        EvaluateQualityItem withPhoto = new EvaluateQualityItem("Sàn và trần phòng máy sạch");
        withPhoto.setStatus(false);
        withPhoto.setImages(new ArrayList<>(List.of(new ImageBase("danhgia", "", "", photo.getPath()))));
        EvaluateQualityItem without = new EvaluateQualityItem("Ắc quy không phồng, không rỉ");
        without.setStatus(false);
        without.setImages(new ArrayList<>());
        EvaluateQualityPopContainerAdapter<EvaluateQualityItem> adapter = new EvaluateQualityPopContainerAdapter<>(List.of(withPhoto, without), screen);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // The holder is created and bound by hand rather than through layout, so one holder can be
        // bound to two positions in turn.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, EvaluateQualityPopContainerAdapter.TYPE_ITEM);
        adapter.bindViewHolder(row, 0);
        // Bound to the item with a photo, the first image slot shows.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.img_1).getVisibility());

        // the RecyclerView hands the same row to the item without a photo
        adapter.bindViewHolder(row, 1);
        // Rebinding the same holder to the item with no images must hide img_1 again; otherwise
        // the previous item's photo would stay on screen.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.img_1).getVisibility());
        // A failed item with no photo shows its add control instead.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.img_add_1).getVisibility());
    }

    @Test
    public void aPhotoTheImageStoreRefusesIsKeptAndTheRatingNotSaved() throws Exception {
        EvaluateQualityPopActivity activity = start(EvaluateQualityPopActivity.class);
        waitingRows(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Camera permission, the MediaStoreStandIn provider for the MediaStore authority and a GPS
        // fix are all set up before the container screen is built.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        StandIn.gps(21.0285, 105.8542);
        EvaluateQualityPopContainerActivity steps = Robolectric.buildActivity(EvaluateQualityPopContainerActivity.class, opened).setup().visible().get();
        JsonObject pop = StandIn.server().store.first("starpop_list", "code", "STAR-500");
        try {
            // Step 1's item failed, with a photo from the camera app
            View step = step(steps, "Bước 1: Phòng máy");
            ((SwitchCompat) step.findViewById(R.id.sw_status_item)).setChecked(false);
            step.findViewById(R.id.img_add_1).performClick();
            ShadowActivity.IntentForResult camera;
            // Earlier for-result intents are drained until the image-capture one appears.
            do camera = shadowOf(steps).getNextStartedActivityForResult(); // the screens the sign-in opened come first
            while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()));
            // A 64 by 48 JPEG is written to the EXTRA_OUTPUT Uri through the content resolver, as
            // a camera app would before returning.
            try (OutputStream out = steps.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // RESULT_OK is fed back with the capture intent so the screen picks up the written
            // file.
            shadowOf(steps).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
            // The add control goes GONE once the photo has taken the slot.
            StandIn.await(() -> step.findViewById(R.id.img_add_1).getVisibility() == View.GONE);
            // The attached ImageBase is kept so the check at the end can show the refused upload
            // leaves its path unchanged.
            ImageBase image = steps.setListCacheItemImageChange().valueAt(0).getImages().get(0);
            String path = image.getPath();
            for (String title : new String[]{"Bước 1: Phòng máy", "Bước 2: Nguồn điện", "Bước 3: Điều hòa", "Bước 4: Tủ rack"}) {
                step(steps, title);
                steps.findViewById(R.id.btn_next).performClick();
            }

            // The screen's session with the image store has expired: the store refuses the photo
            StandIn.server().store.remove("istorage_tokens", token -> steps.mTokenIstorage.endsWith(token.get("token").getAsString()));
            step(steps, "Bước 5: An toàn").findViewById(R.id.txt_upload).performClick();
            // The upload has finished once the latest dialog is no longer the ProgressDialog.
            StandIn.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
            assertEquals(steps.getString(R.string.msg_upload_image_failed), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            // Status stays "0": a refused photo stops the rating from being saved.
            assertEquals("0", pop.get("status").getAsString());
            assertEquals(path, image.getPath());
        } finally {
            pop.addProperty("status", "0"); // the seed's status again
            pop.addProperty("isActive", "0");
        }
    }

    /** The rating's steps, one after another, up to the approver's opinion. */
    private static View opinion(EvaluateQualityPopContainerActivity steps) {
        // Five btn_next taps pass the rating steps; each step call waits for that title first.
        for (String title : new String[]{"Bước 1: Phòng máy", "Bước 2: Nguồn điện", "Bước 3: Điều hòa", "Bước 4: Tủ rack", "Bước 5: An toàn"}) {
            step(steps, title);
            steps.findViewById(R.id.btn_next).performClick();
        }
        // The confirmation step comes after step 5.
        return step(steps, "Xác nhận");
    }

    /** The step shown once its title is up, a second on (a tap, not a double tap). */
    private static View step(EvaluateQualityPopContainerActivity steps, String title) {
        TextView toolbar = steps.findViewById(R.id.toolbar_title);
        // The toolbar title changes once the step is up, so the wait is on the title text.
        StandIn.await(() -> title.equals(toolbar.getText().toString()));
        // The main looper is advanced one second so the next tap is not taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The steps are framework fragments in layout_container, found with getFragmentManager
        // rather than the support manager.
        return steps.getFragmentManager().findFragmentById(R.id.layout_container).getView();
    }
}
