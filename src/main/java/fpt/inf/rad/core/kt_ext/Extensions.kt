package fpt.inf.rad.core.kt_ext

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import okhttp3.RequestBody
import okio.Buffer

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/** The text of a request body (for the log); other values as they print. */
fun Any?.toRequestString(): String {
    if (this is RequestBody) {
        val buffer = Buffer()
        writeTo(buffer)
        return buffer.readUtf8()
    }
    return toString()
}

/** Rows that wrap, packed to the start. */
fun RecyclerView.alignStart() {
    layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP).apply {
        justifyContent = JustifyContent.FLEX_START
    }
}

/** Rows that wrap, centred. */
fun RecyclerView.alignCenter() {
    layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP).apply {
        justifyContent = JustifyContent.CENTER
    }
}

/**
 * Lets the view be dragged inside [parent]. When it is let go, [onSide] learns whether it stands
 * in the right half (true: its labels go to its left).
 */
@SuppressLint("ClickableViewAccessibility")
fun View.setOnTouch(parent: ViewGroup, onSide: (Boolean) -> Unit) {
    var dX = 0f
    var dY = 0f
    var moved = false
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dX = view.x - event.rawX
                dY = view.y - event.rawY
                moved = false
                false
            }
            MotionEvent.ACTION_MOVE -> {
                moved = true
                view.x = (event.rawX + dX).coerceIn(0f, (parent.width - view.width).toFloat().coerceAtLeast(0f))
                view.y = (event.rawY + dY).coerceIn(0f, (parent.height - view.height).toFloat().coerceAtLeast(0f))
                true
            }
            MotionEvent.ACTION_UP -> {
                onSide(view.x + view.width / 2f > parent.width / 2f)
                moved
            }
            else -> false
        }
    }
}
