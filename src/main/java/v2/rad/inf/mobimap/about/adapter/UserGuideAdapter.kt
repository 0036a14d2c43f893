/*
 * Lists user guide entries from AboutItem, showing items with isHeader set as section titles and
 * the rest as tappable rows. The type worked out from isHeader picks the inflated layout and also
 * tells the holder which view IDs to fill. Tapping a content row opens its link with an
 * ACTION_VIEW intent.
 */
package v2.rad.inf.mobimap.about.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import v2.rad.inf.mobimap.R
import v2.rad.inf.mobimap.about.model.AboutItem
import v2.rad.inf.mobimap.listAdapter.RecycleViewSimpleAdapter

class UserGuideAdapter (private val dataList: ArrayList<AboutItem>) : RecyclerView.Adapter<UserGuideAdapter.UserGuideHolder>(){

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_CONTENT = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserGuideHolder {
        val view: View = if (viewType == TYPE_HEADER)
            LayoutInflater.from(parent.context).inflate(R.layout.item_title_user_guide, parent, false)
        else LayoutInflater.from(parent.context).inflate(R.layout.item_content_user_guide, parent, false)
        return UserGuideHolder(view)

    }

    /**
     * The item comes from holder.adapterPosition and its type from position; both must refer to
     * the same entry.
     */
    override fun onBindViewHolder(holder: UserGuideHolder, position: Int) {
        dataList[holder.adapterPosition].let {
            holder.onBind(it, getItemViewType(position))
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * For example, isHeader false gives type 1, which inflates item_content_user_guide.
     */
    override fun getItemViewType(position: Int): Int = if (!dataList[position].isHeader) TYPE_CONTENT else TYPE_HEADER

    class UserGuideHolder(view: View) : RecycleViewSimpleAdapter.ViewHolder(view){
        fun onBind(model: AboutItem,type: Int){
            // Only content rows get a click listener, so title rows never start an activity.
            if(type == TYPE_CONTENT){
                itemView.findViewById<TextView>(R.id.itemTitleUserGuide_tvContent).text = model.title
                // Setting the listener on each bind replaces the old one, so a recycled row opens
                // its current item's link.
                itemView.findViewById<TextView>(R.id.itemTitleUserGuide_tvContent).setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.link))
                    itemView.context.startActivity(intent)
                }
            }else {
                itemView.findViewById<TextView>(R.id.itemTitleUserGuide_tvTitle).text = model.title
            }
        }
    }


}
