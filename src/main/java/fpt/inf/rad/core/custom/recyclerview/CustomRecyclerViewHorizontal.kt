/*
 * Shows a horizontally scrolling list of option items inside a RelativeLayout and passes item taps
 * on to one listener. The layout is inflated when the view is constructed. setRecyclerViewHandler
 * then attaches a horizontal LinearLayoutManager and a new AdapterCustomRecyclerview to the inner
 * RecyclerView. The adapter's click callback is forwarded to OnResultData together with the stored
 * type string. setOnResultData must be called before any rows are bound, because the forwarding
 * callback reads onResultData.
 */
package fpt.inf.rad.core.custom.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fpt.inf.rad.core.R
import fpt.inf.rad.core.custom.recyclerview.adapter.AdapterCustomRecyclerview
import fpt.inf.rad.core.custom.spinnersnack.SpinnerSnackOptionItem

class CustomRecyclerViewHorizontal<T> : RelativeLayout where T : SpinnerSnackOptionItem {
    private lateinit var adapterCustomRecyclerview: AdapterCustomRecyclerview<T>
    /**
     * Lateinit. In multi-select mode the adapter fires its callback while binding rows, so
     * reaching this field before setOnResultData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onResultData: OnResultData<T>
    /**
     * Passed back unchanged with every click, so one listener shared by several instances can tell
     * which view reported.
     */
    private var type = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating here means recyclerViewLayoutCustom already exists as a child when
        // setRecyclerViewHandler looks it up.
        initView()
    }

    fun setOnResultData(onResultData: OnResultData<T>,type:String) {
        this.onResultData = onResultData
        this.type = type
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views are added directly under this
        // RelativeLayout.
        inflater.inflate(R.layout.layout_item_recyclerview_horizontal, this, true)
    }

    /**
     * Each call replaces both the layout manager and the adapter. A null disable leaves the
     * adapter's default of false in place.
     */
    fun setRecyclerViewHandler(mListData: ArrayList<T>,multiSelect:Boolean,disable:Boolean?) {
        findViewById<RecyclerView>(R.id.recyclerViewLayoutCustom).layoutManager = LinearLayoutManager(
            findViewById<RecyclerView>(R.id.recyclerViewLayoutCustom).context,LinearLayoutManager.HORIZONTAL,false)
        adapterCustomRecyclerview = AdapterCustomRecyclerview(mListData)
        adapterCustomRecyclerview.setMultiSelect( multiSelect)
        adapterCustomRecyclerview.setDisable( disable)
        findViewById<RecyclerView>(R.id.recyclerViewLayoutCustom).adapter =
            adapterCustomRecyclerview
        adapterCustomRecyclerview.setOnItemClickChange(object : AdapterCustomRecyclerview.OnItemClickChange<T>{
            override fun onItemClick(
                position: Int,
                arrayList: ArrayList<T>
            ) {
                // The adapter's (position, list) order is reordered here to (list, position,
                // type).
                onResultData.onItemClick(arrayList,position,type)
            }

        })

    }

    interface OnResultData<T> {
        fun onItemClick(arrayList: ArrayList<T>,position: Int,type:String)
    }
}
