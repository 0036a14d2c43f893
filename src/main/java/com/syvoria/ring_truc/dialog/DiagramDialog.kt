/*
 * Full-screen dialog that shows a table made of three header cells and rows in a RecyclerView. The
 * layout and adapter are set up in the constructor, so setData can be called right after
 * construction and again later. Each call replaces the header text and the rows in the list the
 * adapter shares.
 */
package com.syvoria.ring_truc.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.adapter.TableDiagramAdapter
import com.syvoria.ring_truc.model.DiagramModel
import com.syvoria.ring_truc.model.ItemDataDiagramModel

class DiagramDialog(context: Context, private val titleToolbar: String)
    : Dialog(context, android.R.style.Theme_Black_NoTitleBar) {

    /**
     * This is the same list instance the adapter was built with, and setData changes it in place
     * instead of giving the adapter a new list.
     */
    private lateinit var listData: ArrayList<ItemDataDiagramModel>
    private lateinit var tableDiagramAdapter: TableDiagramAdapter

    /**
     * Runs at construction, so the views exist before show() or setData is called.
     */
    init {
        val view = View.inflate(context, R.layout.dialog_diagram, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.dialogDiagram_tvTitleToolbar).text = titleToolbar
        findViewById<ImageView>(R.id.dialogDiagram_ivBack).setOnClickListener {
            dismiss()
        }
        listData = ArrayList()
        tableDiagramAdapter = TableDiagramAdapter(listData)
        findViewById<RecyclerView>(R.id.dialogDiagram_rvDiagram).adapter = tableDiagramAdapter
    }

    fun setData(diagramModel: DiagramModel) {
        // A null title leaves the header cells showing whatever text they already had.
        diagramModel.title?.let {
            findViewById<TextView>(R.id.dialogDiagram_tvHeaderName).text = it.name
            findViewById<TextView>(R.id.dialogDiagram_tvHeaderPortCore).text = it.coreValue
            findViewById<TextView>(R.id.dialogDiagram_tvHeaderCabLength).text = it.cabLength
        }
        // Clearing first means a null data list gives an empty table rather than stale rows.
        listData.clear()
        diagramModel.data?.let { listData.addAll(it) }
        tableDiagramAdapter.notifyDataSetChanged()
    }
}
