/*
 * Lists infrastructure items by name, sends taps to an OnClickAdapter, and filters rows by a
 * case-insensitive substring of the name. setData stores two lists: the list shown on screen,
 * which is the caller's own object, and a private copy that serves as the filter's source. The
 * filter builds its matches from the copy in performFiltering, which Filter runs on a worker
 * thread. publishResults then refills the shown list on the main thread. setOnCLick must be called
 * before any row is tapped.
 */
package com.syvoria.ring_truc.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvoria.ring_truc.R
import com.syvoria.ring_truc.model.ItemInfrastructureModel

class InfrastructureRingBackBoneAdapter : RecyclerView.Adapter<InfrastructureRingBackBoneAdapter.ViewHolder>(), Filterable {
    private var onClickAdapter: OnClickAdapter? = null
    private var arrayList: ArrayList<ItemInfrastructureModel> = ArrayList()
    /**
     * Volatile, so the filter's worker thread sees the copy most recently assigned on the main
     * thread.
     */
    @Volatile private var arrayListFull: ArrayList<ItemInfrastructureModel> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(arrayList: ArrayList<ItemInfrastructureModel>) {
        // The caller's list object is kept here, not a copy, so publishing filter results rewrites
        // the contents of that same list.
        this.arrayList = arrayList
        // The full list is replaced by a new copy, so filtering searches only the latest data and
        // a filter already running keeps iterating the list it started with.
        arrayListFull = ArrayList(arrayList)
        notifyDataSetChanged()
    }

    fun setOnCLick(onClickAdapter: OnClickAdapter) {
        this.onClickAdapter = onClickAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_infrastructure, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(arrayList[position])
        holder.itemView.setOnClickListener {
            // The listener is read with a non-null assertion, so a tap before setOnCLick has been
            // called throws.
            onClickAdapter!!.onClick(arrayList[position])
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(itemListCableModel: ItemInfrastructureModel) {
            itemView.findViewById<TextView>(R.id.itemInfrastructure_tvTitle).text = itemListCableModel.name
        }

    }

    interface OnClickAdapter {
        fun onClick(itemInfrastructureModel: ItemInfrastructureModel)
    }

    override fun getFilter(): Filter {
        return exampleFilter
    }
    /**
     * The filter is created once per adapter, so getFilter returns the same instance on every
     * call.
     */
    private val exampleFilter : Filter = object : Filter(){
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterList : ArrayList<ItemInfrastructureModel> = ArrayList()
            // An empty constraint restores every item from the full copy.
            if(constraint.isEmpty()){
                filterList.addAll(arrayListFull)
            }else{
                // The constraint is lowercased and trimmed of characters at or below space, so "
                // Ring A " becomes "ring a". Names are lowercased but not trimmed, so "Ring A1"
                // matches.
                val resultString: String = constraint.toString().toLowerCase().trim { it <= ' ' }
                for (item in arrayListFull){
                    if(item.name.toLowerCase().contains(resultString))
                        filterList.add(item)
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filterList
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // The shown list is cleared and refilled in place rather than replaced, and then every
            // row is redrawn.
            arrayList.clear()
            arrayList.addAll(results.values as List<ItemInfrastructureModel>)
            notifyDataSetChanged()
        }
    }
}
