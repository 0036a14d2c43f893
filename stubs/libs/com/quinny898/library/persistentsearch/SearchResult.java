/*
 * Stand-in for a suggestion of the persistent search box library (com.quinny898 persistentsearch,
 * never published to a registry): its title, icon, and a code handed back with onSearch.
 */
package com.quinny898.library.persistentsearch;

import android.graphics.drawable.Drawable;

public class SearchResult {
    public final String title;
    public final Drawable icon;
    public final String code;

    public SearchResult(String title, Drawable icon, String code) {
        this.title = title;
        this.icon = icon;
        this.code = code;
    }
}
