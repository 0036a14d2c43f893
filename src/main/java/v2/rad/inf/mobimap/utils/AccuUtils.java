package v2.rad.inf.mobimap.utils;

import android.app.Fragment;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import java.util.List;

/**
 * The battery (accu) measurement rows of the POP checklists: each battery group has four voltage
 * fields. The count returned is the number of fields, which the steps keep as numAccu.
 */
public class AccuUtils {
    public static final int FIELDS_PER_ACCU = 4;

    /** Adds a group of four fields at the end and scrolls to it; the subtract button is enabled from the second group on. */
    public static int addAccu(Context context, Fragment fragment, List<EditText> editTexts, List<String> names,
                              int numAccu, LinearLayout layout, ImageView subtractButton, NestedScrollView scrollView) {
        int group = numAccu / FIELDS_PER_ACCU + 1;
        for (int i = 1; i <= FIELDS_PER_ACCU; i++) {
            EditText editText = new EditText(context);
            String name = "Accu " + group + " - bình " + i;
            editText.setHint(name);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            layout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            editTexts.add(editText);
            names.add(name);
        }
        numAccu += FIELDS_PER_ACCU;
        setSubtractEnabled(subtractButton, numAccu > FIELDS_PER_ACCU);
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        return numAccu;
    }

    /** Removes the last group; the first group always stays. */
    public static int subtractAccu(List<EditText> editTexts, List<String> names, int numAccu,
                                   LinearLayout layout, ImageView subtractButton, NestedScrollView scrollView) {
        if (numAccu > FIELDS_PER_ACCU) {
            for (int i = 0; i < FIELDS_PER_ACCU; i++) {
                EditText last = editTexts.remove(editTexts.size() - 1);
                names.remove(names.size() - 1);
                layout.removeView(last);
            }
            numAccu -= FIELDS_PER_ACCU;
        }
        setSubtractEnabled(subtractButton, numAccu > FIELDS_PER_ACCU);
        return numAccu;
    }

    private static void setSubtractEnabled(ImageView button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1F : .3F);
    }
}
