/*
 * Shows a fixed list of three map-type choices in a RecyclerView and tracks one of them as
 * selected. The selected row gets a bordered background and blue text, and the others get no
 * background and grey text. A row tap or setSelectedMapType moves the selection. Each refreshes
 * the old and new rows and passes the map type code to the registered listener.
 */
package fpt.inf.rad.core.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import fpt.inf.rad.core.R
import fpt.inf.rad.core.util.CoreUtilHelper

class OptionMapTypeAdapter : RecyclerView.Adapter<OptionMapTypeAdapter.OptionMapTypeViewHolder>() {

  private var mListener: OnSelectOptionMapTypeListener? = null

  private val mListTypeMap: MutableList<OptionMapTypeItemModel> = mutableListOf()

  /**
   * Index into mListTypeMap, starting at 0, so the type-1 option shows as selected before anything
   * is chosen.
   */
  private var positionSelected: Int = 0

  /**
   * Map type codes 1, 2 and 3 are what the listener receives; list order fixes their row
   * positions.
   */
  init {
    mListTypeMap.add(OptionMapTypeItemModel(1, CoreUtilHelper.getStringRes(R.string.lbd_map_type_none), R.drawable.ic_map_type_standard))
    mListTypeMap.add(OptionMapTypeItemModel(2, CoreUtilHelper.getStringRes(R.string.lbd_map_type_satellite), R.drawable.ic_map_type_satellite))
    mListTypeMap.add(OptionMapTypeItemModel(3, CoreUtilHelper.getStringRes(R.string.lbd_map_type_terrain), R.drawable.ic_map_type_terrain))
  }

  fun setOnSelectOptionMapTypeListener(mListener: OnSelectOptionMapTypeListener) {
    this.mListener = mListener
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionMapTypeViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_option_map_type, parent, false)
    return OptionMapTypeViewHolder(view)
  }

  override fun onBindViewHolder(viewHolder: OptionMapTypeViewHolder, position: Int) {
    val itemModel = mListTypeMap[position]
    viewHolder.mImgIconType.setImageResource(itemModel.iconType)
    viewHolder.mTxtNameType.text = itemModel.nameType
    if (positionSelected == position) {
      viewHolder.mLayoutLineBorder.background = CoreUtilHelper.getDrawableRes(R.drawable.border_around_active)
      viewHolder.mTxtNameType.setTextColor(CoreUtilHelper.getColorRes(R.color.md_blue_500))
    } else {
      viewHolder.mLayoutLineBorder.setBackgroundColor(Color.TRANSPARENT)
      viewHolder.mTxtNameType.setTextColor(CoreUtilHelper.getColorRes(R.color.md_grey_500))
    }

    // The lambda captures this bind's position; that is stable because the list never changes
    // after init.
    viewHolder.itemView.setOnClickListener {
      // Taps do nothing until a listener is set, and re-tapping the selected row is ignored, so
      // the listener fires only on a real change.
      if (mListener != null && positionSelected != position) {
        val prePositionSelected = positionSelected
        // Both the old and the new row are notified so that each rebinds with the right highlight.
        notifyItemChanged(prePositionSelected)
        positionSelected = position
        notifyItemChanged(position)
        mListener?.onSelectOptionMapType(itemModel.mapType)
      }
    }
  }

  override fun getItemCount(): Int {
    return mListTypeMap.size
  }

  inner class OptionMapTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mTxtNameType: TextView = itemView.findViewById(R.id.item_map_type_name_txt)
    var mImgIconType: ImageView = itemView.findViewById(R.id.item_map_type_icon_img)
    var mCvIconType: CardView = itemView.findViewById(R.id.item_map_type_icon_cv)
    var mLayoutLineBorder: LinearLayout = itemView.findViewById(R.id.layout_line_border)
  }

  class OptionMapTypeItemModel(var mapType: Int,
                               var nameType: String,
                               var iconType: Int)

  interface OnSelectOptionMapTypeListener {
    fun onSelectOptionMapType(mapType: Int)
  }

  /**
   * Unlike a tap, this needs no listener and still notifies one when the type is already selected.
   * Example: with type 1 selected, calling it with 3 refreshes row 0, sets positionSelected to 2,
   * reports 3 and refreshes row 2. A code with no match changes nothing.
   */
  fun setSelectedMapType(mapType: Int) {
    for (entity in this.mListTypeMap) {
      if (entity.mapType == mapType) {
        notifyItemChanged(positionSelected)
        positionSelected = mListTypeMap.indexOf(entity)
        mListener?.onSelectOptionMapType(mapType)
        notifyItemChanged(positionSelected)
      }
    }
  }
}
