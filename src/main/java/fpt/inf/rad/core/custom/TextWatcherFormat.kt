/*
 * Checks number input as it is typed and passes subclasses either the new text or the last text
 * before the edit through textMatches.
 */
package fpt.inf.rad.core.custom

import android.text.Editable
import android.text.TextWatcher
import fpt.inf.rad.core.util.LogUtils
import java.util.regex.Pattern

abstract class TextWatcherFormat : TextWatcher {
    /**
     * Accepts up to three digits, optionally followed by a dot and up to three decimals. "123.45"
     * passes and "1234" fails; an empty field passes through the second branch.
     */
    private val mPattern = Pattern.compile("(\\d{1,3}\\.\\d{0,3})|(\\d{0,3})")
    private var textBefore = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        textBefore = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reports only real changes. A rejected edit passes the pre-edit text, so the subclass can
        // restore it.
        if (s.toString() != textBefore) {
            if (!mPattern.matcher(s.toString()).matches()) {
                LogUtils.http("onTextChanged matches = false")
                textMatches(textBefore)
            } else {
                LogUtils.http("onTextChanged matches = true")
                textMatches(s.toString())
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    abstract fun textMatches(text: String)
}
