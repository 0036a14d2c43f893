/*
 * A dialog that fetches the ports for a named device and lists them. Tapping a port opens a
 * ListPortDialog, and when that dialog reports a new status the matching item is updated and the
 * list rebuilt. The fetched list is kept in a field, so later taps and updates read the same
 * items.
 */
package v2.rad.inf.mobimap.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.action.GetListPortTD;
import v2.rad.inf.mobimap.model.PortTDModel;

public class GetListPortTDDialog extends AlertDialog {
    private String name;
    private ListView lstListPort;
    private ArrayList<PortTDModel> arrayList;
    private int pos;

    GetListPortTDDialog(Context context, String name) {
        super(context);
        // Slashes in the name become '@', so 'A/1' becomes 'A@1'. This escaped name is used both
        // for the request and as the child dialog's title. A null name stays null.
        if (name != null) {
            this.name = name.replace("/", "@");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_getlistporttd);
        lstListPort = findViewById(R.id.lstListPort);
        new GetListPortTD(getContext(), new String[]{name, "2"}, arrayList -> {
            PortTDAdapter adapter = new PortTDAdapter(getContext(), arrayList);
            lstListPort.setAdapter(adapter);
            this.arrayList = arrayList;
        });
        lstListPort.setOnItemClickListener((adapterView, view, i, l) -> {
            pos = i;
            // pos is overwritten on every tap, so a reported status goes to the most recently
            // tapped row.
            new ListPortDialog(getContext(), arrayList.get(i), name, s -> updateStatus(pos, s)).show();
        });
    }

    /**
     * Sets the status on the shared list item, then attaches a new adapter over that same list so
     * the row redraws.
     */
    private void updateStatus(int i, String s) {
        arrayList.get(i).setStatus(s);
        PortTDAdapter adapter = new PortTDAdapter(getContext(), arrayList);
        adapter.notifyDataSetChanged();
        lstListPort.setAdapter(adapter);
    }

}
