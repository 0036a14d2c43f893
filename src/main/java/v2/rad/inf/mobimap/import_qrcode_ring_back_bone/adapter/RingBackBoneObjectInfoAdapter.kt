/*
 * Shows object-info rows in a RecyclerView, each row being a label and a value text.
 * onCreateViewHolder inflates the row layout. onBindViewHolder takes the model at the holder's
 * adapter position and hands it to the holder. The holder finds its two text views and fills them
 * with the title and the formatted value from handleValue.
 */
package v2.rad.inf.mobimap.import_qrcode_ring_back_bone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import v2.rad.inf.mobimap.R
import v2.rad.inf.mobimap.import_qrcode_ring_back_bone.model.RingBackBoneObjectInfoModel

class RingBackBoneObjectInfoAdapter(private val listData: List<RingBackBoneObjectInfoModel>) : RecyclerView.Adapter<RingBackBoneObjectInfoAdapter.ObjectInfoViewHolder>() {

    class ObjectInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private lateinit var itemRingBackBoneObjectInfo_tvLabel: TextView

        private lateinit var itemRingBackBoneObjectInfo_tvValue: TextView

        fun getItemView(): View {
            return itemView
        }

        /**
         * Looks up both text views on every bind, so the lateinit fields are always set before
         * they are read in this same call.
         */
        fun onBind(model: RingBackBoneObjectInfoModel) {
            itemRingBackBoneObjectInfo_tvLabel = itemView.findViewById(R.id.itemRingBackBoneObjectInfo_tvLabel)
            itemRingBackBoneObjectInfo_tvValue = itemView.findViewById(R.id.itemRingBackBoneObjectInfo_tvValue)
            itemRingBackBoneObjectInfo_tvLabel.text = model.title
            itemRingBackBoneObjectInfo_tvValue.text = model.handleValue()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectInfoViewHolder {
        return ObjectInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ring_back_bone_object_info, parent, false))
    }

    override fun onBindViewHolder(holder: ObjectInfoViewHolder, position: Int) {
        // Reads the model through holder.adapterPosition rather than the position argument.
        holder.onBind(listData[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * Gives each position its own view type, so RecyclerView only reuses a holder for the same row
     * index.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
