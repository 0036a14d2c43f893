/*
 * Clickable field that shows the chosen option's name and opens the handler's option dialog when
 * tapped. setSpinnerSnackBarHandler must be called for it to work: it shows the handler's current
 * choice and registers a callback. That callback updates the text on each later selection and
 * passes it on to OnItemSelectedChange together with the type tag. clear goes through the handler
 * and adapter back into the same callback with position -1, which shows the hint.
 */
package rad.inf.mobimap.kpi.custom.spinnersnack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.utils.UtilHelper;

public class SpinnerSnackBar<T extends SpinnerSnackOptionItem, E> extends RelativeLayout {
    private SpinnerSnackBarHandler<T> spinnerSnackBarHandler;
    private TextView displayResult;
    private SpinnerSnackOptionItem currentItem;
    private OnItemSelectedChange<T, E> onItemSelectedChange;
    /**
     * Opaque tag returned unchanged with each selection callback, so one listener can tell several
     * bars apart.
     */
    private E type;
    private String hint = "Chọn dữ liệu";
    /**
     * Only blocks opening the dialog; selections made in code still go through.
     */
    private boolean enable = true;

    public SpinnerSnackBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpinnerSnackBar(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.kpi_spinner_snakbar, this, true);
        View spinnerSnackBarView = findViewById(R.id.snbSpinnerSnackBar_rlMain);
        spinnerSnackBarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spinnerSnackBarHandler != null && enable) {
                    spinnerSnackBarHandler.onShowSnackBar();
                }
            }
        });
        this.displayResult = (TextView) findViewById(R.id.spnSnackBar_result);
        this.displayResult.setGravity(Gravity.CENTER);
    }

    public void setSpinnerSnackBarHandler(SpinnerSnackBarHandler<T> spinnerSnackBarHandler) {
        this.spinnerSnackBarHandler = spinnerSnackBarHandler;
        // Passing null keeps the old text and leaves the callback registered on the previous
        // handler.
        if (spinnerSnackBarHandler != null) {
            this.currentItem = spinnerSnackBarHandler.getItemCurrentSelected();

            // With no initial selection the bar shows the no-data message, while a selection
            // cleared later shows the hint instead.
            if (this.currentItem != null) {
                this.displayResult.setText(currentItem.getName());
            } else {
                displayResult.setText(UtilHelper.getStringRes(R.string.msg_kpi_no_data));
            }

            // This replaces any callback the handler already had, so each handler drives only the
            // last bar attached to it.
            this.spinnerSnackBarHandler.setOnItemSelectClick((item, position) -> {
                currentItem = item;
                if (position == -1) {
                    displayResult.setText(hint);
                } else {
                    displayResult.setText(item.getName());
                }
                if (onItemSelectedChange != null) {
                    onItemSelectedChange.onItemSelectedChange(item, position, type);
                }
            });
        }
    }

    /**
     * Takes effect on the next clear; the text already shown is not changed.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOnItemSelectedChange(OnItemSelectedChange<T, E> onItemSelectedChange) {
        this.onItemSelectedChange = onItemSelectedChange;
    }

    public void setOnItemSelectedChange(OnItemSelectedChange<T, E> onItemSelectedChange, E type) {
        this.onItemSelectedChange = onItemSelectedChange;
        this.type = type;
    }

    public SpinnerSnackOptionItem getCurrentItem() {
        return currentItem;
    }

    public void clear() {
        if (spinnerSnackBarHandler != null) {
            spinnerSnackBarHandler.clearSelected();
        }
    }

    public interface OnItemSelectedChange<T, E> {
        public void onItemSelectedChange(T item, int position, E type);
    }
}
