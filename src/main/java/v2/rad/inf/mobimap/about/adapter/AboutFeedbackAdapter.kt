/*
 * Shows a list of AboutSubInfo rows in a RecyclerView, where each row's isHeader flag picks one of
 * two layouts. getItemViewType turns the flag into a type code, and onCreateViewHolder inflates
 * the layout for that code. onBindViewHolder passes the same code to the holder, so the holder
 * fills only the view IDs of that layout. Taps on the phone fields go to the listener given to the
 * constructor.
 */
package v2.rad.inf.mobimap.about.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fpt.inf.rad.core.util.ImageManager

import v2.rad.inf.mobimap.R
import v2.rad.inf.mobimap.about.model.AboutSubInfo
import v2.rad.inf.mobimap.listAdapter.RecycleViewSimpleAdapter

/**
 * The listener gets the whole tapped item, not just a number, so the caller picks which field to
 * use.
 */
class AboutFeedbackAdapter(private val dataList: ArrayList<AboutSubInfo>, val listener: ((AboutSubInfo) -> Unit)) : RecyclerView.Adapter<AboutFeedbackAdapter.AboutFeedbackHolder>() {

    /**
     * Header rows get code 0 and content rows get code 1; the nested holder reads these private
     * codes too.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CONTENT = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutFeedbackHolder {
        val view: View = if (viewType == TYPE_HEADER)
            LayoutInflater.from(parent.context).inflate(R.layout.item_about_app_header, parent, false)
        else LayoutInflater.from(parent.context).inflate(R.layout.item_about_app_info, parent, false)
        return AboutFeedbackHolder(view)

    }

    /**
     * The item is read at holder.adapterPosition but its type at position; both must point to the
     * same dataList entry, or onBind looks up IDs from the other layout.
     */
    override fun onBindViewHolder(holder: AboutFeedbackHolder, position: Int) {
        dataList[holder.adapterPosition].let {
            holder.onBind(it, getItemViewType(position),listener)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * For example, an item with isHeader true maps to 0 and gets item_about_app_header.
     */
    override fun getItemViewType(position: Int): Int = if (!dataList[position].isHeader) TYPE_CONTENT else TYPE_HEADER

    class AboutFeedbackHolder(view: View) : RecycleViewSimpleAdapter.ViewHolder(view) {
        /**
         * The type must match the inflated layout, since a lookup of an ID that layout lacks
         * returns null and the text assignment throws.
         */
        fun onBind(model: AboutSubInfo, type: Int, listener: (AboutSubInfo) -> Unit) {
            if (type == TYPE_HEADER) {
                itemView.findViewById<TextView>(R.id.itemAboutHeader_tvTitle).text = model.name
                itemView.findViewById<TextView>(R.id.itemAboutHeader_tvDescription).text = model.description
                // ImageManager turns the icon string into a drawable resource ID.
                itemView.findViewById<ImageView>(R.id.itemAboutHeader_icon).setImageResource(ImageManager.instance.getIconFromString(itemView.context, model.icon))
            } else {
                itemView.findViewById<TextView>(R.id.itemAbout_tvName).text = model.name
                itemView.findViewById<TextView>(R.id.itemAbout_tvEmail).text = model.email
                itemView.findViewById<TextView>(R.id.itemAbout_tvPhone).text = model.mobile
                itemView.findViewById<TextView>(R.id.itemAbout_tvIPPhone).text = model.ipPhone
                // Listeners are set again on every bind, so a recycled view reports its current
                // item; a null mobile makes the tap do nothing.
                itemView.findViewById<TextView>(R.id.itemAbout_tvPhone).setOnClickListener{
                    model.mobile?.let {
                        listener(model)
                    }
                }
                itemView.findViewById<TextView>(R.id.itemAbout_tvIPPhone).setOnClickListener {
                    model.mobile?.let {
                        listener(model)
                    }
                }
            }
        }
    }
}
