/*
 * Manages a fixed number of photo slots, each drawn by a TakePhotoLayout bound to one ImageModel.
 * A photo click records the slot index, and the matching onActivityResult call either stamps the
 * captured file with the overlay data and redraws the slot, or drops the file when the capture is
 * cancelled. Helper methods report whether enough slots hold a local file or image data.
 */
package com.syvoria.agency.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.syvoria.agency.R
import fpt.inf.rad.core.custom.ImageControl.ImageModel
import fpt.inf.rad.core.custom.TakePhotoLayout
import fpt.inf.rad.core.image.callback.OnPhotoClick
import fpt.inf.rad.core.image.helper.ImageUtils
import fpt.inf.rad.core.image.model.ImageInfoOver
import fpt.inf.rad.core.util.CoreTimeUtils
import java.io.File

class TakePhotoAdapter(val size: Int, val fileName: String) :
    RecyclerView.Adapter<TakePhotoViewHolder>() {

    private var additionOverImage: ImageInfoOver? = null
    private var context: Context? = null
    private var selectedFragment: Fragment? = null
    private var currentSelected = -1
    /**
     * Filled by createImages during construction, so the slot count is fixed by size from the
     * start.
     */
    private var images = createImages()

    fun enableForceImageToFragment(fragment: Fragment) {
        this.selectedFragment = fragment
    }

    fun setDataOverImage(data: ImageInfoOver) {
        this.additionOverImage = data
    }

    fun createImages(): ArrayList<ImageModel> {
        val list = ArrayList<ImageModel>()

        // The range yields exactly size empty models; a size of 0 gives an empty range and no
        // slots.
        for (i in 0..size - 1) {
            list.add(ImageModel())
        }

        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TakePhotoViewHolder {
        // Kept so onActivityResult can resize images later; it stays null until the first holder
        // is created.
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_take_photo, parent, false)
        return TakePhotoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: TakePhotoViewHolder, position: Int) {
        val model = images[position]
        // When a fragment has been set, the layout is told to deliver its activity result through
        // that fragment.
        selectedFragment?.let {
            holder.itemView.findViewById<TakePhotoLayout>(R.id.itemTakePhoto)
                .enableParentCatchOnActivityResult(it)
        }
        holder.itemView.findViewById<TakePhotoLayout>(R.id.itemTakePhoto)
            .data = model
        holder.itemView.findViewById<TakePhotoLayout>(R.id.itemTakePhoto)
            .localImageFileName = fileName + "_" + CoreTimeUtils.getCurrentDateAndMilliTime()
        holder.itemView.findViewById<TakePhotoLayout>(R.id.itemTakePhoto)
            .setOnPhotoCallback(object : OnPhotoClick {
                override fun onPhotoClick(pathFile: String) {
                    // onActivityResult indexes images with currentSelected, so this callback must
                    // run before the result arrives; at its initial -1 the lookup would throw.
                    currentSelected = position
                    images[position].localFile = File(pathFile)
                }

                override fun onCloseImage() {
                    images[position].remove()
                    notifyItemChanged(position)
                }

            })

        holder.itemView.findViewById<TakePhotoLayout>(R.id.itemTakePhoto)
            .setTitle(model.lableName)
    }

    fun setImagesData(data: MutableList<ImageModel>) {
        if (data.isNotEmpty()) {
            // Pads the incoming list with empty models up to the current slot count; for example,
            // 5 slots and 3 images add 2 blanks. If data is longer, the range is empty and the
            // slot count grows, and an empty argument leaves the slots unchanged.
            val checkSize = itemCount - data.size
            for (i in 1..checkSize) {
                data.add(ImageModel())
            }
            images.clear()
            images.addAll(data)
            notifyDataSetChanged()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 1 is handled, and any other code is ignored.
            1 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // The stamp is drawn only when both overlay data and a context exist, but the
                    // slot is redrawn either way.
                    if (additionOverImage != null && context != null) {
                        ImageUtils.resizeAndDrawDateTimeToImage(
                            context!!,
                            images[currentSelected].localFile!!.path,
                            additionOverImage?.location!!,
                            additionOverImage?.title!!
                        )
                    }
                    notifyItemChanged(currentSelected)
                }
                Activity.RESULT_CANCELED -> {
                    // Forgets the file recorded at click time without redrawing the slot.
                    images[currentSelected].localFile = null
                }
            }
        }
    }

    fun getData(): List<ImageModel> {
        // Returns the adapter's own list, so changes made through it affect the slots.
        return images
    }

    /**
     * Returns true once availableCount slots with a local file have been counted; for example,
     * files in slots 0 and 3 with a count of 2 return true at slot 3. A count of 0 or less can
     * never be reached and returns false.
     */
    fun availableImageLocal(availableCount: Int): Boolean {
        var i = 0
        images.forEach {
            if (it.hasFileLocal()) {
                i++
                if (i == availableCount)
                    return true
            }
        }
        return false
    }

    /**
     * Same counting as availableImageLocal, but counts slots that have image data.
     */
    fun availableDataImage(availableCount: Int): Boolean {
        var i = 0
        images.forEach {
            if (it.hasDataImage()) {
                i++
                if (i == availableCount)
                    return true
            }
        }
        return false
    }
}
