/*
 * A text view that switches between one line and unlimited lines on each click, then reports a
 * size to an optional listener. onDraw saves the view's width and height after every draw. The
 * click handler flips the flag, sets the line limit and calls the listener at once, so the size it
 * reports is from the last draw before the new limit. setExpand changes the state without calling
 * the listener.
 */
package fpt.inf.rad.core.custom.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView : AppCompatTextView {
    /**
     * Starts false, so a new view shows a single line.
     */
    private var isExpand = false
    /**
     * Stores the flag and applies the matching line limit; the click handlers flip this flag
     * first.
     */
    fun setExpand(expand: Boolean) {
        isExpand = expand
        maxLines = if (isExpand) Int.MAX_VALUE else 1
    }

    private var mOnTextExpandedListener: OnTextExpandedListener? = null

    fun setOnTextExpandedListener(onTextExpandedListener: OnTextExpandedListener?) {
        mOnTextExpandedListener = onTextExpandedListener
    }

    /**
     * Set only in onDraw and read only by the click handlers.
     */
    private var widthCustom = 0
    private var heightCustom = 0

    interface OnTextExpandedListener {
        fun onExpanded(height: Int, width: Int)
    }

    /**
     * Both constructors apply the one-line limit and install the toggle as the view's click
     * listener, so calling setOnClickListener again replaces the toggle.
     */
    constructor(context: Context?) : super(context!!) {
        maxLines = if (isExpand) Int.MAX_VALUE else 1
        setOnClickListener {
            isExpand = !isExpand
            maxLines = if (isExpand) Int.MAX_VALUE else 1
            // The arguments go in height-then-width order, as onExpanded declares them.
            mOnTextExpandedListener?.onExpanded(heightCustom, widthCustom)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        maxLines = if (isExpand) Int.MAX_VALUE else 1
        setOnClickListener {
            isExpand = !isExpand
            maxLines = if (isExpand) Int.MAX_VALUE else 1
            mOnTextExpandedListener?.onExpanded(heightCustom, widthCustom)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        widthCustom = width
        heightCustom = height
    }

    override fun onPreDraw(): Boolean {
        val width = this.width
        return super.onPreDraw()
    }
}
