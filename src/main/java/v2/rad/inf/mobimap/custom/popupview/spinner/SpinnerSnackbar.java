/*
 * Compound view that shows the name of the chosen SpinnerObject and opens the adapter's picker
 * dialog when its main layout is tapped. setSpinnerSnackBarAdapter copies the adapter's current
 * index and item into this view and registers itself as the adapter's selection listener. A pick
 * in the dialog then updates the shown text, currentItem and currentPosition before the outside
 * OnItemSelectedChange is called. Views built from XML have no adapter until
 * setSpinnerSnackBarAdapter is called, and until then taps do nothing.
 */
package v2.rad.inf.mobimap.custom.popupview.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import v2.rad.inf.mobimap.R;
import v2.rad.inf.mobimap.custom.popupview.spinner.model.SpinnerObject;

public class SpinnerSnackbar<T extends SpinnerObject> extends RelativeLayout {

    int currentPosition = 0;
    private TextView displayResult;
    private SpinnerObject currentItem;
    private OnItemSelectedChange onItemSelectedChange;
    private SpinnerSnackBarAdapter spinnerSnackBarAdapter;

    public SpinnerSnackbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpinnerSnackbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SpinnerSnackbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * initView runs before the adapter is applied because setSpinnerSnackBarAdapter writes into
     * displayResult, which initView looks up.
     */
    public SpinnerSnackbar(Context context, SpinnerSnackBarAdapter<T> spinnerSnackBarAdapter) {
        super(context);
        this.spinnerSnackBarAdapter = spinnerSnackBarAdapter;
        initView();
        setSpinnerSnackBarAdapter(spinnerSnackBarAdapter);
    }

    public void setOnItemSelectedChange(OnItemSelectedChange<T> onItemSelectedChange) {
        this.onItemSelectedChange = onItemSelectedChange;
    }

    public SpinnerObject getCurrentItem() {
        return currentItem;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Passing null only clears the reference; the shown text, currentItem and currentPosition keep
     * their old values.
     */
    public void setSpinnerSnackBarAdapter(SpinnerSnackBarAdapter<T> spinnerSnackBarAdapter) {
        this.spinnerSnackBarAdapter = spinnerSnackBarAdapter;
        if (spinnerSnackBarAdapter != null) {
            this.currentItem = spinnerSnackBarAdapter.getItemCurrentSelected();
            this.currentPosition = spinnerSnackBarAdapter.getCurrentSelected();
            // Needs an adapter whose current item is non-null, since its name is read here with no
            // check.
            this.displayResult.setText(spinnerSnackBarAdapter.getItemCurrentSelected().getName());

            // The adapter holds one listener, so this replaces any handler set before, including
            // one from another SpinnerSnackbar sharing the same adapter.
            spinnerSnackBarAdapter.setOnItemSelectClick(new SpinnerSnackBarAdapter.OnItemSelectClick<T>() {
                @Override
                public void onItemChange(T t, int position) {
                    currentItem = t;
                    currentPosition = position;
                    displayResult.setText(t.getName());
                    if (onItemSelectedChange != null) {
                        onItemSelectedChange.onItemSelectedChange(t, position);
                    }
                }
            });
        }
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.core_spinner_snakbar, this, true);
        // The click reads the adapter field at tap time, so an adapter set after inflation is
        // still used.
        findViewById(R.id.snbSpinnerSnackBar_rlMain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerSnackBarAdapter != null) {
                    spinnerSnackBarAdapter.onShowSnackBar();
                }
            }
        });

        this.displayResult = (TextView) findViewById(R.id.spnSnackBar_result);
    }

    public interface OnItemSelectedChange<T> {
        void onItemSelectedChange(T t, int position);
    }
}
