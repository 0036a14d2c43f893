/*
 * Shows a titled list of ListContentDgItemModel rows in an AlertDialog, or an error text in place
 * of the list. The layout and RecyclerView are set up once in onCreate. showDs and showError each
 * call super.show() first, which runs onCreate on the first display, so the views they look up
 * already exist. The two show methods toggle the list and error views in opposite ways, so
 * whichever ran last decides what is visible.
 */
package fpt.inf.rad.core.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.gone
import fpt.inf.rad.core.custom.setClickDoubleClickChecker
import fpt.inf.rad.core.custom.visible

class ListContentDialog(context : Context, var title: String) : AlertDialog(context) {
    /**
     * Created on first use, either when onCreate attaches it to the list or when a caller reaches
     * it earlier; the same instance keeps its rows across repeated shows.
     */
    val adapter : ListContentDgAdapter by lazy { ListContentDgAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_list_alert_dialog)

        // Starts from the constructor title; showDs can replace it later with a non-empty one.
        findViewById<TextView>(R.id.LayoutLstContentDialog_txtTitle).setText(title)

        findViewById<RecyclerView>(R.id.layoutLstContentDialog_rcList).adapter = adapter
        findViewById<RecyclerView>(R.id.layoutLstContentDialog_rcList).layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.line_divider_solid)
        // The !! throws if the divider drawable can't be loaded.
        dividerItemDecoration.setDrawable(drawable!!)
        findViewById<RecyclerView>(R.id.layoutLstContentDialog_rcList).addItemDecoration(dividerItemDecoration)

        val btnClose = findViewById<Button>(R.id.layoutLstContentDialog_btnClose)

        btnClose.setClickDoubleClickChecker {
            this.dismiss()
        }
    }

    fun showDs(listData: List<ListContentDgItemModel>, title: String? = null, description: String? = null) {
        super.show()
        // A null or empty title keeps the current one, so showDs(list) leaves the constructor
        // title in place.
        if (!title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.LayoutLstContentDialog_txtTitle).setText(title)
        }

        if (!description.isNullOrEmpty()) {
            findViewById<TextView>(R.id.LayoutLstContentDialog_txtDescription).text = description
            findViewById<TextView>(R.id.LayoutLstContentDialog_txtDescription).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.LayoutLstContentDialog_txtDescription).visible()
            findViewById<View>(R.id.LayoutLstContentDialog_lineBelowDescription).visible()
        } else {
            findViewById<TextView>(R.id.LayoutLstContentDialog_txtDescription).gone()
            findViewById<View>(R.id.LayoutLstContentDialog_lineBelowDescription).gone()
        }

        // Reverses an earlier showError, which hid the list and showed the error text.
        findViewById<RecyclerView>(R.id.layoutLstContentDialog_rcList).visible()
        adapter.setData(listData)
        findViewById<TextView>(R.id.layoutLstContentDialog_txtError).gone()
    }

    fun showError(message: String?) {
        super.show()
        // A null message falls back to a fixed built-in text; the description area stays as the
        // last showDs left it.
        findViewById<TextView>(R.id.layoutLstContentDialog_txtError).text = message ?: "Đã xảy ra lỗi khi tải dữ liệu"
        findViewById<TextView>(R.id.layoutLstContentDialog_txtError).visible()
        findViewById<RecyclerView>(R.id.layoutLstContentDialog_rcList).gone()
    }
}
