/*
 * Covers the POP diary screen against the stub server's pop_diaries collection. `diariesOf` signs
 * in, waits for the branch spinner, types into the POP search and picks a suggestion, then returns
 * once that POP's diary list has the expected count. Each test then adds, lists or deletes diaries
 * and checks both the list and the stored records. Two of the tests add records to the shared
 * store and clean up afterwards: one in a finally block, the other by deleting them through the
 * screen.
 */
package v2.rad.inf.mobimap.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.StandIn;
import v2.rad.inf.mobimap.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** POP diary (drawer 132): region, branch, POP, its diaries; add one in two steps, delete one. */
@RunWith(RobolectricTestRunner.class)
public class PopDiaryTest {

    @Test
    public void chooseAPopListItsDiariesAddOneAndDeleteOne() throws Exception {
        StubServer server = StandIn.server();
        // Typing "POP0" gives two suggestions. Picking index 0 shows that POP's single diary.
        PopDiaryActivity screen = diariesOf("POP0", 2, 0, 1); // HNIP-POP01 from the drop-down
        PopMaintainTest.pause();
        screen.findViewById(R.id.btn_add_pop_diary).performClick();
        // The description field exists only once the add form is on screen, so the test polls for
        // it.
        StandIn.await(() -> screen.findViewById(R.id.edtDescription) != null);
        ((EditText) screen.findViewById(R.id.edtDescription)).setText("Kiểm tra máy phát");
        screen.findViewById(R.id.btn_next).performClick();
        StandIn.await(() -> screen.findViewById(R.id.switchMaterials) != null);
        // The second step is left as it is, and its next press sends the diary.
        screen.findViewById(R.id.btn_next).performClick();
        // The store held one diary before this, so a size of two means the new one was saved. It
        // is read at index 1.
        StandIn.await(() -> server.store.all("pop_diaries").size() == 2);
        // The `data` field is a JSON string, and the typed description is looked for as text
        // inside it.
        String data = server.store.all("pop_diaries").get(1).get("data").getAsString();
        assertTrue(data, data.contains("Kiểm tra máy phát"));
        assertEquals("HNIP-POP01", server.store.all("pop_diaries").get(1).get("popName").getAsString());

        // Back from the completion screen to the list, now with both; delete the first
        StandIn.await(() -> { Fragment f = screen.getFragmentManager().findFragmentByTag("ADD_POP_DIARY_COMPLETE"); return f != null && f.isVisible(); });
        // Going back from the completion screen returns to the list, which then shows both
        // diaries.
        screen.onBackPressed();
        StandIn.await(() -> ((ListView) screen.findViewById(R.id.lvPopDiaryList)).getAdapter().getCount() == 2);
        ListView diaries = screen.findViewById(R.id.lvPopDiaryList);
        PopMaintainTest.pause();
        // getView builds a fresh row for position 0, so its delete button can be clicked without a
        // laid-out list.
        diaries.getAdapter().getView(0, null, diaries).findViewById(R.id.btnDeletePopDiary).performClick();
        PopMaintainTest.ok();
        StandIn.await(() -> server.store.all("pop_diaries").size() == 1);
        // The record left is the new diary, whose mota key holds the typed description, so the row
        // deleted was the older one.
        assertEquals("Kiểm tra máy phát", new org.json.JSONObject(server.store.all("pop_diaries").get(0).get("data").getAsString()).optString("mota"));
    }

    /** A diary stored without its material and change fields (its writer left null ones out) is listed as "no". */
    @Test
    public void aDiaryStoredWithoutMaterialOrChangeFieldsIsListed() {
        StubServer server = StandIn.server();
        // The JSON in `data` has no materials or change keys, which is the case this test lists.
        com.google.gson.JsonObject diary = new com.google.gson.JsonObject();
        for (String[] field : new String[][]{{"Id", "40002"}, {"popName", "HNIP-POP02"}, {"branchId", "1"}, {"createBy", "demo"},
                {"createDate", "2024-05-13 10:00:00"}, {"data", "{\"mucdichvaopop\":\"Bảo trì\",\"mota\":\"Đo điện áp\",\"nguoidicung\":[]}"}})
            diary.addProperty(field[0], field[1]);
        // The record is added before the screen opens so the list loads it. The finally block
        // removes this exact object by identity.
        server.store.add("pop_diaries", diary);
        try {
            PopDiaryActivity screen = diariesOf("POP02", 1, 0, 1);
            ListView diaries = screen.findViewById(R.id.lvPopDiaryList);
            android.view.View row = diaries.getAdapter().getView(0, null, diaries);
            // With its key absent, the materials cell shows the app's "no" string.
            assertEquals(screen.getString(R.string.text_no), ((android.widget.TextView) row.findViewById(R.id.tvMaterials)).getText().toString());
        } finally {
            server.store.remove("pop_diaries", d -> d == diary);
        }
    }

    @Test
    public void twoDeletionsConfirmedOneAfterTheOtherRemoveBothRows() {
        StubServer server = StandIn.server();
        for (String id : new String[]{"40002", "40003"}) {
            // Each new diary is a deep copy of the first stored record with a new Id and
            // HNIP-POP02, so the original record is left unchanged.
            JsonObject diary = server.store.all("pop_diaries").get(0).deepCopy();
            diary.addProperty("Id", id);
            diary.addProperty("popName", "HNIP-POP02");
            server.store.add("pop_diaries", diary);
        }
        // With the two copies, HNIP-POP02, suggestion 1 of the 2 for "POP0", has two diaries.
        PopDiaryActivity screen = diariesOf("POP0", 2, 1, 2); // HNIP-POP02
        ListView diaries = screen.findViewById(R.id.lvPopDiaryList);

        // Delete the second row, then the first before acknowledging; then OK the top dialog, then the other
        Dialog[] done = new Dialog[2];
        // Goes from row 1 down to row 0. Each confirmation is accepted, and the dialog that
        // follows it is kept unacknowledged in done[row].
        for (int row = 1; row >= 0; row--) {
            PopMaintainTest.pause();
            diaries.getAdapter().getView(row, null, diaries).findViewById(R.id.btnDeletePopDiary).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            PopMaintainTest.ok();
            // Waits until a dialog other than the confirmation is the latest one, which is the
            // reply to that deletion.
            StandIn.await(() -> ShadowDialog.getLatestDialog() != confirm);
            done[row] = ShadowDialog.getLatestDialog();
        }
        // Both replies are acknowledged only after both deletions, in array order: row 0's first,
        // then row 1's.
        for (Dialog d : done) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the two acknowledgements before the counts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, diaries.getAdapter().getCount());
        // Both copies are gone from the server's store, not only from the list.
        assertEquals(0, server.store.find("pop_diaries", d -> d.get("popName").getAsString().equals("HNIP-POP02")).size());
    }

    @Test
    public void aDiaryNeedsADescriptionBeforeItsSecondStep() {
        PopMaintainTest.signIn();
        PopDiaryActivity screen = Robolectric.buildActivity(PopDiaryActivity.class).setup().get();
        screen.findViewById(R.id.btn_add_pop_diary).performClick();
        StandIn.await(() -> screen.findViewById(R.id.edtDescription) != null);
        screen.findViewById(R.id.btn_next).performClick();
        // Pressing next with an empty description shows the missing-description alert.
        assertEquals(screen.getString(R.string.msg_missing_input_description), PopMaintainTest.message());
        // Step 2's materials switch is absent, so the form did not advance.
        assertEquals(null, screen.findViewById(R.id.switchMaterials));
    }

    /** Signs in, opens the diary screen, types into the POP search, picks one of its suggestions and waits for that POP's diaries. */
    private static PopDiaryActivity diariesOf(String typed, int suggestions, int pick, int diaries) {
        // Each call signs in again before building a new diary screen.
        PopMaintainTest.signIn();
        PopDiaryActivity screen = Robolectric.buildActivity(PopDiaryActivity.class).setup().get();
        Spinner branches = screen.findViewById(R.id.spinner_branch);
        // The branch spinner must hold its two entries before the POP search is used.
        StandIn.await(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 2);
        AutoCompleteTextView pop = screen.findViewById(R.id.autocomplete_pop);
        StandIn.await(() -> pop.getAdapter() != null);
        pop.setText(typed);
        StandIn.await(() -> pop.getAdapter().getCount() == suggestions);
        // Calling the item listener directly, with the index as both position and id and null for
        // the parent and the view, replaces a tap on the drop-down.
        pop.getOnItemClickListener().onItemClick(null, null, pick, pick);
        // The diary list and its adapter may not exist until a POP is chosen, so each is
        // null-checked before the count is compared.
        StandIn.await(() -> screen.findViewById(R.id.lvPopDiaryList) != null
                && ((ListView) screen.findViewById(R.id.lvPopDiaryList)).getAdapter() != null
                && ((ListView) screen.findViewById(R.id.lvPopDiaryList)).getAdapter().getCount() == diaries);
        return screen;
    }
}
