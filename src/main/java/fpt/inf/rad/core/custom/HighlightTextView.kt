/*
 * Produces color-marked HTML text for a TextView in two ways. The builder instance collects normal
 * and highlighted segments as font tags with NC and HC color placeholders. `build` then resolves
 * those placeholders to validated colors and sets the parsed HTML on the view. Because the
 * placeholders are only resolved in `build`, the color setters may be called before or after the
 * text setters. The static `highlightText` instead finds separator-delimited parts of a string and
 * colors each found part with the color at the same position in its color list.
 */
package fpt.inf.rad.core.custom

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.core.text.toSpanned
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.removeEnd
import fpt.inf.rad.core.util.removeFirst
import java.util.regex.Pattern

class HighlightTextView private constructor(
        private val view: TextView? = null) {
    private val content = StringBuilder()
    private var mNormalColor = "#000000"
    // default color red
    private var mHighlightColor = "#FF0000"
    private var isReplaceOldText = true

    companion object {
        @JvmStatic
        fun create(view: TextView?) = HighlightTextView(view)

        @JvmStatic
        fun create() = HighlightTextView(null)

        @JvmStatic
        fun highlightText(text: String, startSeparator: String, endSeparator: String, vararg highlightColor: String): Spanned {

            // The separators are used as regex source, and the lazy quantifier stops at the first
            // end separator. For example, with "<" and ">" on "a<b>c", the match is "<b>" and the
            // split gives "a" and "c". The output is then "a", then "b" in a font tag with the
            // first color, then "c".
            val input = "$startSeparator[\\s\\S]*?$endSeparator"
            val regex = Regex(input)
            val matches = regex.findAll(text).toList()
            val listMatches = matches.map { it.value }
            if(listMatches.isEmpty()) {
                return text.toSpanned()
            }
            val splits = regex.split(text)
            var output = ""
            // If the text starts with a match, the first split piece is empty, so the first match
            // must be written before that piece.
            val isStartWithHighlight = text.startsWith(listMatches.first())
            splits.forEachIndexed { index, content ->
                val isFirst = output.isEmpty()
                // Colors pair with matches by index, and matches beyond the supplied colors fall
                // back to black.
                val color = if (index <= highlightColor.lastIndex) highlightColor[index]
                else "#000000"

                val highlight = if (index <= listMatches.lastIndex)
                    "<font color='${color.checkFormatColor()}'>${listMatches[index].removeFirst(startSeparator).removeEnd(endSeparator)}</font>&nbsp;"
                else ""
                output = when {
                    isFirst && isStartWithHighlight -> output + "$highlight$content"
                    else -> output + "$content$highlight"
                }
            }
            val finalText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(output, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(output)
            }
            return finalText
        }

        @JvmStatic
        fun highlightText(text: String, startSeparator: String, endSeparator: String, vararg highlightColor: Int): Spanned = highlightText(text, startSeparator, endSeparator, *highlightColor.map { CoreUtilHelper.getColorHex(it) }.toTypedArray())


        /**
         * A color whose text after its first character is longer than seven characters, such as
         * ARGB "#FFAABBCC", is cut to "#AABBCC". Any value that fails the 3- or 6-digit hex check,
         * or throws (as an empty string does), becomes black.
         */
        private fun String.checkFormatColor(): String {
            return try {
                var color = this
                val stripColor = color.substring(1)
                if (stripColor.length > 7) {
                    color = "#${stripColor.substring(2, 8)}"
                }
                val colorReg = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"
                val matcher = Pattern.compile(colorReg).matcher(color)
                if (!matcher.matches())
                    throw Exception("color code not match")
                color
            } catch (e: Exception) {
                "#000000"
            }
        }
    }


    fun setReplaceOldText(isReplaceOldText: Boolean): HighlightTextView {
        this.isReplaceOldText = isReplaceOldText
        return this
    }

    fun setNormalText(normalText: String): HighlightTextView {
        content.append(formatNormalText(normalText))
        return this
    }

    fun setHighlightText(highlightText: String): HighlightTextView {
        content.append(formatHighlightText(highlightText))
        return this
    }

    /**
     * NC and HC are placeholders that `build` swaps for the colors current at build time.
     */
    private fun formatNormalText(text: String) = String.format("<font color='NC'>%s</font>&nbsp;", text)
    private fun formatHighlightText(highlightText: String) = String.format("<font color='HC'>%s</font>&nbsp;", highlightText)

    fun setNormalColor(colorCode: Int): HighlightTextView {
        mNormalColor = CoreUtilHelper.getColorHex(colorCode)
        return this
    }

    fun setHighlightColor(colorCode: Int): HighlightTextView {
        mHighlightColor = CoreUtilHelper.getColorHex(colorCode)
        return this
    }

    fun setNormalColor(colorCode: String): HighlightTextView {
        // Only a missing "#" is added here, and the full format check happens later through
        // `checkFormatColor`.
        mNormalColor = if (!colorCode.startsWith("#")) "#$colorCode" else colorCode
        return this
    }

    fun setHighlightColor(colorCode: String): HighlightTextView {
        mHighlightColor = if (!colorCode.startsWith("#")) "#$colorCode" else colorCode
        return this
    }

    /**
     * This works apart from the builder state and replaces every regex match in `content` with
     * `contentHighlight` in the highlight color.
     */
    fun getHighlightText(content: String, replaceCharHighlight: String, contentHighlight: String?): Spanned {
        return Html.fromHtml(replaceCharHighlight.toRegex().replace(content, String.format("<font color='%s'>%s</font>&nbsp;", mHighlightColor.checkFormatColor(), contentHighlight)))
    }


    fun build() {
        // Nothing happens when the instance was created without a view.
        view?.run {
            val finalText = if (isReplaceOldText) {
                content.toString()
            } else {
                // The view's existing plain text is kept as a leading normal-colored segment.
                formatNormalText(text.toString()) + content
            }
            val normalText = "color='NC'".toRegex().replace(finalText, String.format("color='%s'", mNormalColor.checkFormatColor()))
            val highlightText = "color='HC'".toRegex().replace(normalText, String.format("color='%s'", mHighlightColor.checkFormatColor()))
            text = Html.fromHtml(highlightText)
        }
    }

}
