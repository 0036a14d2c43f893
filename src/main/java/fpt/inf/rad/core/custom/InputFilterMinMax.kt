/*
 * Rebuilds the text an edit would produce and keeps the edit only if that number is in range, or
 * is a prefix that more digits could bring into range.
 */
package fpt.inf.rad.core.custom

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only whole numbers between [min] and [max] be typed.
 */
class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend)
        if (result.isEmpty()) return null
        val value = result.toIntOrNull() ?: return ""
        return if (value in min..max || canReach(value)) null else ""
    }

    /**
     * With min 10 and max 50, typing 5 passes because 50..59 meets the range, while 6 fails
     * because 60 already passes 50.
     */
    private fun canReach(value: Int): Boolean {
        if (value <= 0) return false
        var low = value.toLong()
        var high = value.toLong()
        while (low <= max) {
            if (high >= min) return true
            low *= 10
            high = high * 10 + 9
        }
        return false
    }
}
