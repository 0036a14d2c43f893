package fpt.inf.rad.core.custom

import android.text.InputFilter
import android.text.Spanned
import fpt.inf.rad.core.util.LogUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Limits edittext input to a decimal number; rejects space, '-' and ','
 * */
class DecimalDigitsInputFilter(digitsBeforeZero: Int, digitsAfterZero: Int) : InputFilter {
	var mPattern: Pattern

	override fun filter(
			source: CharSequence,
			start: Int,
			end: Int,
			dest: Spanned,
			dstart: Int,
			dend: Int,
	): CharSequence? {
		LogUtils.http("DecimalDigitsInputFilter, source = $source, dest = $dest")
		if (source == " ") {
			return ""

		}
		if (source == "-") {
			return ""

		}
		if (source == ",") {
			return ""

		}
		val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
		val matcher: Matcher = mPattern.matcher(result)
		// Returning "" drops the typed text; null keeps it.
		return if (!matcher.matches()) "" else null
	}

	init {
		// With digitsBeforeZero = 3 and digitsAfterZero = 2, this allows up to 3 digits, then
		// optionally '.' and at most 2 digits.
		mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0," + digitsAfterZero + "})?)||(\\.)?")
	}
}
