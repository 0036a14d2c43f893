/*
 * Lists the attachments of a report: a fixed icon for locations and logs, the decoded picture for
 * images, and a VideoView for videos. onDataChange replaces the whole includesData list and
 * rebinds. Tapping a row opens ShowImageDialog for that item. Tapping its close icon only passes
 * the item to onClickRemove, so the row disappears only after the host sends an updated list back
 * through onDataChange.
 */
package com.report.user_report.presenter.user_report.adapter

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.report.user_report.R
import com.report.user_report.domain.emun.IncludeDataType
import com.report.user_report.domain.model.IncludeData
import com.report.user_report.presenter.user_report.view.ShowImageDialog

@SuppressLint("NotifyDataSetChanged")
class IncludeAdapter(private val onClickRemove: (IncludeData) -> Unit) :
    RecyclerView.Adapter<IncludeAdapter.IncludeHolder>() {

    class IncludeHolder(root: View) : RecyclerView.ViewHolder(root)

    val includesData = arrayListOf<IncludeData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncludeHolder {
        return IncludeHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_include_data, parent, false)
        )
    }

    override fun onBindViewHolder(holder: IncludeHolder, position: Int) = with(holder) {
        itemView.findViewById<RelativeLayout>(R.id.itemIncludeContainer).setOnClickListener {
            val data = includesData[position]
            ShowImageDialog(data, null, itemView.context).show()
        }
        itemView.findViewById<ImageView>(R.id.itemIncludeClose).setOnClickListener {
            // The adapter does not drop the item itself; removal depends on the host.
            onClickRemove.invoke(includesData[position])
        }
        val data = includesData[position]

        // Types outside these four are not matched and leave the views as the recycled holder last
        // had them.
        when (includesData[position].type) {
            IncludeDataType.Location -> {
                // showImage and showVideo run before each item's content is set because holders
                // are recycled. Without them, a row could keep the other view visible from its
                // last item.
                showImage(holder)
                itemView.findViewById<ImageView>(R.id.itemIncludeData)
                    .setImageResource(R.drawable.ic_report_location)
            }

            IncludeDataType.Image -> {
                showImage(holder)
                itemView.findViewById<ImageView>(R.id.itemIncludeData)
                    .setImageBitmap(BitmapFactory.decodeFile(data.value))
            }

            IncludeDataType.Video -> {
                showVideo(holder)
                itemView.findViewById<VideoView>(R.id.itemIncludeVideoView)
                    .setVideoPath(data.value)
            }

            IncludeDataType.Log -> {
                showImage(holder)
                itemView.findViewById<ImageView>(R.id.itemIncludeData)
                    .setImageResource(R.drawable.ic_log)
            }
            else -> {}
        }
    }

    override fun getItemCount(): Int = includesData.size

    private fun showImage(holder: IncludeHolder) = with(holder) {
        // The video container is hidden so a recycled row that last showed a video shows only the
        // image.
        itemView.findViewById<RelativeLayout>(R.id.itemIncludeVideoContainer)
            .visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.itemIncludeData)
            .visibility = View.VISIBLE
    }

    private fun showVideo(holder: IncludeHolder) = with(holder) {
        itemView.findViewById<RelativeLayout>(R.id.itemIncludeVideoContainer)
            .visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.itemIncludeData)
            .visibility = View.GONE
    }

    fun onDataChange(data: ArrayList<IncludeData>) {
        // The items are copied into this list, not reassigned, so later changes to the caller's
        // list do not reach the adapter until the next onDataChange.
        includesData.clear()
        includesData.addAll(data)
        notifyDataSetChanged()
    }
}
