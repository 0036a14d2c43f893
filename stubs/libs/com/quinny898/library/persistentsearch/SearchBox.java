/*
 * Stand-in for the persistent search box of com.quinny898 persistentsearch (no registry serves it):
 * a bar with a menu button and a logo text that opens into a text field with a suggestion list.
 * Suggestions are collected with addSearchable and shown by updateResults; a tapped suggestion or
 * the keyboard's search action calls SearchListener.onSearch. The microphone button starts speech
 * recognition for the box's activity with VOICE_RECOGNITION_CODE; the activity hands the spoken
 * phrases back through populateEditText. Only the members the app calls.
 */
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping the logo text calls toggleSearch, which opens the field only while enableSearch is true
 * and closes it when already open. Text changes reach the listener only while the field is open,
 * as onSearchCleared on empty text and otherwise onSearchTermChanged. CloseSearch and
 * clearTextSearch both empty the suggestion rows. The microphone button casts the box's context to
 * Activity, so the box has to sit in an Activity.
 */
public class SearchBox extends LinearLayout {
    public static final int VOICE_RECOGNITION_CODE = 1234;

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String result, String code);

        void onSearchCleared();
    }

    private final TextView logo;
    private final EditText search;
    private final ProgressBar loading;
    private final LinearLayout results;
    private final List<SearchResult> searchables = new ArrayList<>();
    private MenuListener menuListener;
    private SearchListener listener;
    private boolean searchOpen;
    private boolean enableSearch = true;

    public SearchBox(Context context) {
        this(context, null);
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button menu = new Button(context);
        menu.setText("☰");
        menu.setOnClickListener(v -> {
            if (menuListener != null) menuListener.onMenuClick();
        });
        logo = new TextView(context);
        logo.setOnClickListener(v -> toggleSearch());
        search = new EditText(context);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setVisibility(GONE);
        search.setOnEditorActionListener((v, actionId, event) -> {
            search(getSearchText(), "");
            return true;
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {
                if (listener == null || !searchOpen) return;
                if (s.length() == 0) listener.onSearchCleared();
                else listener.onSearchTermChanged(s.toString());
            }
        });
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        bar.addView(menu);
        bar.addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(loading);
        Button mic = new Button(context);
        mic.setText("Nói");
        mic.setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), VOICE_RECOGNITION_CODE));
        bar.addView(mic);
        addView(bar);
        results = new LinearLayout(context);
        results.setOrientation(VERTICAL);
        addView(results);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setEnableSearch(boolean enableSearch) {
        this.enableSearch = enableSearch;
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public String getSearchText() {
        return search.getText().toString();
    }

    public void setSearchString(String text) {
        search.setText(text);
    }

    public void setTextSearchClear() {
        search.setText("");
    }

    public void clearTextSearch() {
        search.setText("");
        clearResults();
    }

    public void populateEditText(ArrayList<String> spoken) {
        if (spoken == null || spoken.isEmpty()) return;
        if (!searchOpen) toggleSearch();
        search.setText(spoken.get(0));
        search(spoken.get(0), "");
    }

    public void toggleSearch() {
        if (searchOpen) {
            CloseSearch();
        } else if (enableSearch) {
            searchOpen = true;
            logo.setVisibility(GONE);
            search.setVisibility(VISIBLE);
            search.requestFocus();
            if (listener != null) listener.onSearchOpened();
        }
    }

    public void CloseSearch() {
        if (!searchOpen) return;
        searchOpen = false;
        search.setVisibility(GONE);
        logo.setVisibility(VISIBLE);
        clearResults();
        if (listener != null) listener.onSearchClosed();
    }

    public void showLoading(boolean show) {
        loading.setVisibility(show ? VISIBLE : GONE);
    }

    public void addSearchable(SearchResult result) {
        searchables.add(result);
    }

    public void clearSearchable() {
        searchables.clear();
    }

    /** Shows the collected suggestions as the list under the field. */
    public void updateResults() {
        clearResults();
        for (SearchResult result : searchables) {
            TextView row = new TextView(getContext());
            row.setText(result.title);
            row.setCompoundDrawablesWithIntrinsicBounds(result.icon, null, null, null);
            row.setOnClickListener(v -> {
                search.setText(result.title);
                search(result.title, result.code);
            });
            results.addView(row);
        }
    }

    public void clearResults() {
        results.removeAllViews();
    }

    private void search(String text, String code) {
        if (listener != null) listener.onSearch(text, code);
    }
}
