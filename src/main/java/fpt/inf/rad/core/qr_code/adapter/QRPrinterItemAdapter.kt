/*
 * Shows QR printer items in a RecyclerView, each row with a title and a QR image built from the
 * item's content. The adapter keeps the rows in mList, which setDataChange replaces as a whole.
 * Each ViewHolder sends print-icon taps and row taps to the listener. The listener is captured
 * when a holder is created, so it must be set before the RecyclerView creates rows; holders made
 * earlier keep the value they were given.
 */
package fpt.inf.rad.core.qr_code.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fpt.inf.rad.core.R
import fpt.inf.rad.core.qr_code.model.QRPrinterItemModel
import fpt.inf.rad.core.qr_code.task.QRCodeHelper

class QRPrinterItemAdapter(val mList: MutableList<QRPrinterItemModel> = mutableListOf()) :
    RecyclerView.Adapter<QRPrinterItemAdapter.ViewHolder>() {
    var onItemActionListener: OnItemActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_core_qrcode_printer, parent, false)
        return ViewHolder(view, onItemActionListener)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setDataItem(mList[position])
    }

    class ViewHolder(itemView: View, onItemActionListener: OnItemActionListener?) :
        RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun setDataItem(item: QRPrinterItemModel) {
            // With an empty name, the title is the text before the first '@'; e.g. content
            // "A12@xyz" shows "A12", and content with no '@' shows the whole string.
            val list = item.content.split("@")
            val sequence = if (list.isNotEmpty()) list.first() else item.content
            itemView.findViewById<TextView>(R.id.layoutItemCoreQrPrinter_txtTitle).text =
                item.name.ifEmpty { sequence }
            // The QR image encodes the full content, including anything after '@', and is
            // regenerated on every bind.
            itemView.findViewById<ImageView>(R.id.layoutItemCoreQrPrinter_imgQrCode)
                .setImageBitmap(QRCodeHelper.getInstance().generateQR(item.content))
        }

        init {
            itemView.findViewById<ImageView>(R.id.layoutItemCoreQrPrinter_imgPrint).setOnClickListener {
                onItemActionListener?.onItemPrinter()
            }
            itemView.setOnClickListener {
                onItemActionListener?.onItemClick()
            }
        }
    }

    interface OnItemActionListener {
        /**
         * onItemRemove and onItemClick have empty default bodies, so an implementer only has to
         * supply onItemPrinter.
         */
        fun onItemRemove() {
        }

        fun onItemClick() {
        }

        fun onItemPrinter()
    }

    fun setDataChange(qrcodes: List<QRPrinterItemModel>?) {
        // A null or empty list is ignored, so this method cannot clear the adapter; the rows
        // already shown stay.
        if (!qrcodes.isNullOrEmpty()) {
            mList.clear()
            mList.addAll(qrcodes)
            notifyDataSetChanged()
        }
    }
}
