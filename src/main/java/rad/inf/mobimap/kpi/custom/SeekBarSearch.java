/*
 * Field that shows a selected item's name and, when tapped, opens an action-sheet dialog with a
 * search box above a filtered list. Construction creates the backing list, the adapter and the
 * dialog first, then inflates the field, because the dialog wires in the adapter and the field's
 * click handler opens the dialog. Typing filters the adapter. Picking an entry writes its name
 * into the field, notifies the listener and closes the dialog. setData, resetData and setValue
 * change the list or the shown text from outside.
 */
package rad.inf.mobimap.kpi.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rad.inf.mobimap.kpi.R;
import rad.inf.mobimap.kpi.custom.sheet_search.adapter.SheetSearchAdapter;
import rad.inf.mobimap.kpi.custom.sheet_search.callback.OnSheetSearchListener;
import rad.inf.mobimap.kpi.custom.spinnersnack.SpinnerSnackOptionItem;

public class SeekBarSearch<T extends SpinnerSnackOptionItem> extends RelativeLayout {

    private TextView tvValue;

    private RelativeLayout rlContainer;

    public ImageView imgDown;

    /**
     * Shown when nothing is selected. setHint replaces it, and resetData or a -1 selection shows
     * it again.
     */
    private String hint = "Chọn dữ liệu";

    private View searchView;

    /**
     * Backing list handed to the adapter at construction; setData replaces its contents in place.
     */
    private ArrayList<T> emails;

    private SheetSearchAdapter<T> sheetSearchAdapter;

    private DialogActionSheet dialogSearchView;

    private OnSheetSearchListener<T> onSheetSearchListener;

    public SeekBarSearch(Context context) {
        super(context);
        setUp();
    }

    public SeekBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    public SeekBarSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    public SeekBarSearch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUp();
    }

    public void setOnSheetSearchListener(OnSheetSearchListener<T> listener) {
        this.onSheetSearchListener = listener;
    }

    void setUp() {
        initComponent();
        initView();
    }

    /**
     * Order matters: initSearchDialog sets the adapter on the list view, so the adapter has to
     * exist first.
     */
    void initComponent() {
        emails = new ArrayList<>();
        sheetSearchAdapter = new SheetSearchAdapter<>(emails);
        dialogSearchView = initSearchDialog();
    }

    void initView() {
        inflate(getContext(), R.layout.layout_seekbar_searching, this);
        tvValue = findViewById(R.id.dlgKpiFilter_tvEmail);
        imgDown = findViewById(R.id.layoutEmailSearch_tvEmailDown);
        rlContainer = findViewById(R.id.layoutEmailSearch_RlContainer);
        // Toggles the dialog; before showing it, focus is requested on the search layout.
        rlContainer.setOnClickListener(clickedView -> {
            if (getSearchDialog().isShowing()) {
                getSearchDialog().dismiss();
            } else {
                if (searchView != null) {
                    searchView.requestFocus();
                }
                getSearchDialog().show();
            }
        });
    }

    public void setHint(String hint) {
        this.hint = hint;
        tvValue.setText(hint);
    }

    public DialogActionSheet getSearchDialog() {
        return dialogSearchView;
    }

    /**
     * Assigns dialogSearchView itself as well as returning it, and the caller assigns the result
     * again.
     */
    public DialogActionSheet initSearchDialog() {
        dialogSearchView = new DialogActionSheet(getContext(), true);
        dialogSearchView.hideDialogTitle();
        ViewGroup subContainer = dialogSearchView.getSubView();
        searchView = dialogSearchView.getLayoutInflater().inflate(R.layout.dialog_searching_email, subContainer, false);
        searchView.requestFocus();
        ImageView imgSearchClose = searchView.findViewById(R.id.dlgEmailSearch_imgSearchClose);
        RecyclerView rcEmail = searchView.findViewById(R.id.dlgEmailSearch_rcvEmails);
        rcEmail.setAdapter(sheetSearchAdapter);
        rcEmail.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(rcEmail.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(Color.BLACK));
        rcEmail.addItemDecoration(itemDecoration);
        EditText edtSearch = searchView.findViewById(R.id.dlgEmailSearch_edtValue);
        edtSearch.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                imgSearchClose.setVisibility(View.VISIBLE);
            } else {
                imgSearchClose.setVisibility(View.GONE);
            }
        });
        // Each keystroke re-runs the adapter filter with the full current text. Clearing through
        // the close icon re-runs it with empty text.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                sheetSearchAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Position -1 restores the hint. Any other position shows the item's name, or a fixed
        // fallback text when item is null. The listener gets the item either way, including null,
        // and the dialog then closes.
        sheetSearchAdapter.setOnItemSelecting((position, item) -> {
            if (position == -1) {
                tvValue.setText(hint);
            } else {
                if (item != null) {
                    tvValue.setText(item.getName());
                } else {
                    tvValue.setText("Không có dữ liệu !");
                }
            }
            if (onSheetSearchListener != null) {
                onSheetSearchListener.onSheetSelectedChange(item);
            }
            dialogSearchView.dismiss();
        });
        imgSearchClose.setOnClickListener(clickedView -> {
            edtSearch.setText("");
        });
        dialogSearchView.addLayout(searchView);
        return dialogSearchView;
    }

    /**
     * Copies the new items into the backing list, then passes the caller's own list to the adapter
     * as well.
     */
    public void setData(List<T> listEmail) {
        emails.clear();
        emails.addAll(listEmail);
        sheetSearchAdapter.setDataChange(listEmail);
    }

    /**
     * Clears the selection without closing the dialog: the hint comes back, the adapter position
     * becomes -1 and the listener is told null.
     */
    public void resetData() {
        tvValue.setText(hint);
        sheetSearchAdapter.setPosition(-1);
        if (onSheetSearchListener != null) {
            onSheetSearchListener.onSheetSelectedChange(null);
        }
    }

    /**
     * Shows arbitrary text and hides the down arrow; setHint and resetData do not bring the arrow
     * back.
     */
    public void setValue(String email) {
        tvValue.setText(email);
        imgDown.setVisibility(View.GONE);
    }

    /**
     * Disabling the container stops taps from opening the dialog.
     */
    public void setEnableClick(boolean enable) {
        rlContainer.setEnabled(enable);
    }

    public boolean getEnableClick() {
        return rlContainer.isEnabled();
    }

}
