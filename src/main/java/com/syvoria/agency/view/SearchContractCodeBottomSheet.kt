/*
 * Shows a full-height bottom-sheet dialog for picking an agency contract code within one province.
 * On construction it loads the province's whole code list through AgencyGeneralPresenter, then
 * runs a new search on every keystroke. Results come back through the two callback interfaces the
 * dialog implements, which fill or clear the adapter and switch between the progress bar and the
 * list. One AgencySearchRequest is reused and overwritten before each presenter call. Tapping a
 * row marks it selected, passes it to the registered OnSheetSearchListener and dismisses the
 * sheet.
 */
package com.syvoria.agency.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syvoria.agency.R
import com.syvoria.agency.callback.OnGetAgencyContractCodeByProvince
import com.syvoria.agency.callback.OnSearchAgencyContractCodeResult
import com.syvoria.agency.model.AgencyContractCodeItemModel
import com.syvoria.agency.model.AgencySearchRequest
import com.syvoria.agency.presenter.AgencyGeneralPresenter

import fpt.inf.rad.core.custom.LockableBottomSheetBehavior
import fpt.inf.rad.core.util.CoreUtilHelper
import fpt.inf.rad.core.util.LogUtils

/**
 * provideId must be a decimal integer string: it is parsed with toInt() for every request, and the
 * first parse already runs during construction.
 */
class SearchContractCodeBottomSheet(context: Context, private var provideId: String) : BottomSheetDialog(context, R.style.DialogActionSheetThemeFullParent),
    OnSearchAgencyContractCodeResult, OnGetAgencyContractCodeByProvince {

    var sheetSearchAdapter: AdapterItem? = null
    private val presenter: AgencyGeneralPresenter by lazy { AgencyGeneralPresenter() }
    /**
     * A single request object is shared by the initial load and every search, and its fields are
     * overwritten before each call.
     */
    private val requestSearch: AgencySearchRequest by lazy { AgencySearchRequest() }

    init {
        setContentView(R.layout.layout_search_contract_code_bottom_sheet)
        window!!.attributes.windowAnimations = R.style.DialogAnimation
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // Combines always-visible input with adjust-resize, so the keyboard opens with the sheet
        // and the window shrinks above it instead of covering the list.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // On show the sheet is forced to the expanded state so it opens at full height rather than
        // its peek height; the !! fails if the Material sheet container is not found.
        setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val sheetLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)

            val bottomSheetBehavior = LockableBottomSheetBehavior.from(sheetLayout!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Runs after setContentView, so the findViewById lookups inside can resolve, and it also
        // starts the initial province load.
        initSearchDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initSearchDialog(){
        sheetSearchAdapter =
            AdapterItem()
        var imgSearchClose = findViewById<ImageView>(R.id.dlgContractCodeSearch_imgSearchClose)

        val recyclerView = findViewById<RecyclerView>(R.id.dlgContractCodeSearch_rcvContractCode)
        recyclerView?.let { rcv ->
            rcv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        recyclerView?.let { it.adapter = sheetSearchAdapter }

        val edtSearch = findViewById<EditText>(R.id.dlgContractCodeSearch_edtValue)
        // The clear icon is shown only while the search field has focus.
        edtSearch?.setOnFocusChangeListener { view, hasFocus ->
            if(hasFocus){
                imgSearchClose?.visibility = View.VISIBLE
            }else{
                imgSearchClose?.visibility = View.GONE
            }
        }
        edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Every text change starts a search with acceptQueryEmpty set to false, including
                // the empty text set by the clear icon.
                searchContractCode(charSequence.toString(), false)
            }
        })



        // Order on selection: drop focus, notify the listener if one is set, then dismiss; with no
        // listener the choice is simply dropped.
        sheetSearchAdapter?.setOnSearchContractClickListener(onClickItem = { position: Int, codeModel: AgencyContractCodeItemModel ->
            edtSearch?.clearFocus()
            onSheetSearchListener?.onSheetSelectedItemResult(codeModel)
            this@SearchContractCodeBottomSheet.dismiss()
        })


        // Setting empty text fires onTextChanged, which triggers another search with an empty
        // query.
        imgSearchClose?.setOnClickListener { view ->
            edtSearch?.setText("")
        }

        val btnCancel = findViewById<Button>(R.id.dlgContractCodeSearch_btnCancel)
        btnCancel?.setOnClickListener {
            this@SearchContractCodeBottomSheet.dismiss()
        }
        requestGetContractCode()
    }

    /**
     * Fills the shared request and passes this dialog as the callback; results arrive through the
     * onSearch methods.
     */
    private fun searchContractCode(search: String, acceptQueryEmpty: Boolean){
        requestSearch.search = search
        requestSearch.provinceId = provideId.toInt()
        requestSearch.type = 2
        presenter.searchAgencyContractCode(requestSearch, acceptQueryEmpty, this)
    }

    /**
     * The initial load sends an empty search string through a separate presenter call, whose
     * results arrive in onGetAgencyContractCodeSuccess.
     */
    private fun requestGetContractCode(){
        requestSearch.search = ""
        requestSearch.provinceId = provideId.toInt()
        requestSearch.type = 2
        presenter.getAgencyContractCodeByProvince(requestSearch, this)
    }

    /**
     * The progress bar and the list are shown one at a time: showing one hides the other.
     */
    private fun showLoading(isShow: Boolean){
        val progressBar = findViewById<ProgressBar>(R.id.dlgContractCodeSearch_loading)
        progressBar?.let { p ->
            p.visibility = if(isShow) View.VISIBLE else View.GONE
        }

        val recyclerView = findViewById<RecyclerView>(R.id.dlgContractCodeSearch_rcvContractCode)
        recyclerView?.let { rcv ->
            rcv.visibility = if(isShow) View.GONE else View.VISIBLE
        }
    }

    override fun onGetAgencyContractCodeSuccess(data: List<AgencyContractCodeItemModel>) {
        // Replaces the rows and resets the adapter's selected position.
        sheetSearchAdapter?.notifyDataChange(data.toMutableList())
    }

    override fun onGetAgencyContractCodeNoData() {

    }

    override fun onGetAgencyContractCodeFailed(message: String) {
        LogUtils.printError("SearchContractCodeBottomSheet onGetHistoryAgencyFailed -> ${message}")
    }

    override fun onGetAgencyContractCodeComplete() {

    }

    override fun onSearching() {
        // A search start hides the list behind the progress bar; onSearchQueryEmpty and
        // onSearchComplete bring it back.
        showLoading(true)
    }

    override fun onSearchResult(data: MutableList<AgencyContractCodeItemModel>?, hasResult: Boolean) {
        // A true hasResult requires non-null data because of the !!; otherwise the list is
        // emptied.
        if(hasResult){
            sheetSearchAdapter?.notifyDataChange(data!!)
        }else{
            sheetSearchAdapter?.clear()
        }
    }

    override fun onSearchError(message: String) {
        LogUtils.printError(message)
    }

    override fun onSearchQueryEmpty() {
        showLoading(false)
    }

    override fun onSearchComplete() {
        showLoading(false)
    }


    /**
     * Stays null until setOnSheetSearchListener is called.
     */
    private var onSheetSearchListener: OnSheetSearchListener? = null

    fun setOnSheetSearchListener(onSheetSearchListener: OnSheetSearchListener){
        this.onSheetSearchListener = onSheetSearchListener
    }


    interface OnSheetSearchListener {
        fun onSheetSelectedItemResult(item: AgencyContractCodeItemModel)
    }

    /**
     * Holds the code rows, styles the selected row and reports taps through onClickItem.
     */
    class AdapterItem() : RecyclerView.Adapter<AdapterItem.ViewHolder>(){

        var mData: MutableList<AgencyContractCodeItemModel> = arrayListOf()

        private var onClickItem: ((Int, AgencyContractCodeItemModel) -> Unit)? = null

        /**
         * Index of the currently selected row, or -1 when none is selected.
         */
        var positionSelected = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterItem.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agency_contract_code, parent, false)
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: AdapterItem.ViewHolder, position: Int) {
            val codeModel = mData[position]

            holder.title.text = codeModel.codeContract

            // Both branches set text colour and background, because recycled holders keep the
            // styling of the row they showed before.
            if(codeModel.selected) {
                holder.title.setTextColor(
                    CoreUtilHelper.getColorRes(
                        R.color.agency_text_color_item_selected
                    )
                )
                holder.itemView.setBackgroundResource(R.drawable.agency_background_item_selected)
            }else{
                holder.itemView.setBackgroundColor(CoreUtilHelper.getColorRes(
                    R.color.md_white_1000))
                holder.title.setTextColor(CoreUtilHelper.getColorRes(
                    R.color.md_black_1000))
            }

            // Uses the position captured at bind time. For example, with row 2 selected, tapping
            // row 5 clears row 2's flag and redraws it, records 5, sets row 5's flag, redraws it
            // and then calls back.
            holder.itemView.setOnClickListener {
                // With positionSelected at -1 or out of range, getItemAt returns null, so no old
                // row is redrawn.
                val oldCodeSelected = getItemAt(positionSelected)
                oldCodeSelected?.let {oldCode->
                    oldCode.selected = false
                    notifyItemChanged(positionSelected)
                }

                positionSelected = position
                codeModel.selected = true

                notifyItemChanged(position)
                onClickItem?.invoke(position, codeModel)
            }

        }

        override fun getItemCount(): Int {
            return mData.size
        }

        fun setOnSearchContractClickListener(onClickItem: (Int, AgencyContractCodeItemModel) -> Unit){
            this.onClickItem = onClickItem
        }

        @SuppressLint("NotifyDataSetChanged")
        fun notifyDataChange(data: MutableList<AgencyContractCodeItemModel>){
            mData.clear()
            mData.addAll(data)
            positionSelected = -1
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun clear(){
            positionSelected = -1
            mData.clear()
            notifyDataSetChanged()
        }

        /**
         * Any exception from the lookup, such as an index of -1 or one beyond the end, yields
         * null.
         */
        fun getItemAt(position:Int): AgencyContractCodeItemModel?{
            return try {
                mData[position]
            }catch (err: Exception){
                null
            }
        }

        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val title: TextView = itemView.findViewById(R.id.itemAgencyContractCode_txtTitle)
        }
    }

}
