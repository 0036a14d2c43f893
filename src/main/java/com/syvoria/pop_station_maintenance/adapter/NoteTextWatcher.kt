/*
 * Copies the whole field text into the accu model's note after each edit. The before and during
 * callbacks do nothing, so only the settled text is stored.
 */
package com.syvoria.pop_station_maintenance.adapter

import android.text.Editable
import android.text.TextWatcher
import com.syvoria.pop_station_maintenance.model.detail_checklist.PopStationGroupAccuModel

/**
 * Keeps an accu item's note in step with its note field.
 */
class NoteTextWatcher(private val model: PopStationGroupAccuModel) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        model.accuNote = s.toString()
    }
}
