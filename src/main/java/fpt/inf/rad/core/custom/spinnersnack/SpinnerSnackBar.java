/*
 * A custom layout that shows the chosen option of a SpinnerSnackBarHandler and opens that
 * handler's dialog when tapped. Both constructors inflate the layout and cache its views, so every
 * setter below can write to the result text at once. setSpinnerSnackBarHandler wires two callbacks
 * into the handler. Picks update the shown text and currentItem and are forwarded with the stored
 * type, and search queries are forwarded with typeQuerySearch. Listeners and type may be set
 * before or after the handler, since the callbacks read these fields only when they fire.
 */
package fpt.inf.rad.core.custom.spinnersnack;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fpt.inf.rad.core.R;

/**
 * T is the item type the handler holds; E is an opaque value, set through setOnItemSelectedChange,
 * that is passed back unchanged with every selection.
 */
public class SpinnerSnackBar<T extends SpinnerSnackOptionItem, E> extends RelativeLayout {

    private TextView displayResult;
    private SpinnerSnackOptionItem currentItem;
    private SpinnerSnackBarHandler<T> spinnerSnackBarHandler;
    private RelativeLayout layoutMain;
    private ImageView spnSnackBar_showFilter;
    private OnItemSelectedChange<T, E> onItemSelectedChange;
    private OnQuerySearchData onQuerySearchData;
    /**
     * When false, taps on the main row are ignored; text and colours are left as they are.
     */
    private boolean enable = true;
    /**
     * Text shown when a selection is cleared (position -1); setHint replaces it with the title
     * wrapped in double dashes.
     */
    private String hint = "Chọn dữ liệu";
    private String typeQuerySearch;
    private E type;

    public interface OnItemSelectedChange<T, E> {
        void onItemSelectedChange(T option, int pos, E type);
    }

    public interface OnQuerySearchData {
        void onSearch(String query, String type);
    }

    public SpinnerSnackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpinnerSnackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    // region Population UI
    public void setOnQuerySearchData(OnQuerySearchData onQuerySearchData, String typeQuerySearch) {
        // typeQuerySearch is passed back unchanged as the second argument of each onSearch call.
        this.onQuerySearchData = onQuerySearchData;
        this.typeQuerySearch = typeQuerySearch;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    // Inflate total View
    public void initView() {
        // Called from both constructors; the inflated layout is attached to this view, so the
        // findViewById lookups below search inside it.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.core_spinner_snakbar, this, true);

        layoutMain = findViewById(R.id.snbSpinnerSnackBar_rlMain);
        spnSnackBar_showFilter = findViewById(R.id.spnSnackBar_showFilter);

        // A tap opens the dialog only when a handler has been set and enable is true, so a bar
        // without a handler does nothing on tap.
        findViewById(R.id.snbSpinnerSnackBar_rlMain).setOnClickListener(view -> {
            if (spinnerSnackBarHandler != null && enable) {
                spinnerSnackBarHandler.onShowSnackBar();
            }
        });

        displayResult = findViewById(R.id.spnSnackBar_result);
    }

    // endregion

    public void setHighlightBackgroundSpinner(Boolean isHightlight) {
        if (isHightlight) {
            displayResult.setTextColor(Color.parseColor("#c0000000"));
            spnSnackBar_showFilter.setBackgroundResource(R.drawable.ic_arrow_down_grey);
        } else {
            displayResult.setTextColor(Color.parseColor("#bbbbbb"));
            spnSnackBar_showFilter.setBackgroundResource(R.drawable.ic_arrow_down_black);
        }
    }

    public void setSpinnerSnackBarHandler(SpinnerSnackBarHandler<T> spinnerSnackBarHandler, String title) {
        this.spinnerSnackBarHandler = spinnerSnackBarHandler;
        // The placeholder is shown first and replaced only when the handler already has a selected
        // item, e.g. title "City" shows "--City--" until an item is picked.
        displayResult.setText("--" + title + "--");

        if (this.spinnerSnackBarHandler != null) {
            this.currentItem = spinnerSnackBarHandler.getItemCurrentSelected();
            if (currentItem != null) {
                displayResult.setText(currentItem.getName());
            }

            // Add observableData
            this.spinnerSnackBarHandler.setOnItemSelectClick((item, pos) -> {
                currentItem = item;
                if (pos == -1) {
                    displayResult.setText(hint);
                } else {
                    displayResult.setText(item.getName());
                }
                if (onItemSelectedChange != null) {
                    onItemSelectedChange.onItemSelectedChange(item, pos, type);
                }
            });
            this.spinnerSnackBarHandler.setOnSearchQuery(query -> {
                if (onQuerySearchData != null) {
                    onQuerySearchData.onSearch(query, typeQuerySearch);
                }
                // The adapter is refreshed after the outside search callback, which may have
                // changed the data.
                this.spinnerSnackBarHandler.notifyDataSetChanged();
            });
        }
    }

    public void filterDataSearch(String s) {
        // Requires setSpinnerSnackBarHandler to have been called with a non-null handler first.
        spinnerSnackBarHandler.filterDataSearch(s);
    }

    public void setHint(String title) {
        // Both the stored hint and the shown text change, e.g. title "Area" shows "--Area--" now
        // and again after every later clearing.
        hint = "--" + title + "--";
        displayResult.setText(hint);
    }

    public void setOnItemSelectedChange(OnItemSelectedChange<T, E> onItemSelectedChange) {
        this.onItemSelectedChange = onItemSelectedChange;
    }

    public void setOnItemSelectedChange(OnItemSelectedChange<T, E> onItemSelectedChange, E type) {
        this.onItemSelectedChange = onItemSelectedChange;
        this.type = type;
    }

    public SpinnerSnackOptionItem getCurrentItem() {
        // Taken from the handler when it is attached and updated by each selection; null after a
        // cleared selection.
        return currentItem;
    }

    public void clear() {
        // Without a handler this does nothing.
        if (spinnerSnackBarHandler != null) {
            spinnerSnackBarHandler.clearSelected();
        }
    }

}
