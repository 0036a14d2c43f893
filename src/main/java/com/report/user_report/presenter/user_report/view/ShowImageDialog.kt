/*
 * Shows one attached item in a bottom sheet, loading it from the file path in model.value. Video
 * items play at once in a VideoView, and image items are decoded into an ImageView. The attach
 * button appears only when an onAttach callback is given; pressing it dismisses the sheet, stops
 * playback and passes the model to the callback. The close button stops playback and dismisses. A
 * type other than Video or Image leaves both views as the layout defines them.
 */
package com.report.user_report.presenter.user_report.view

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.VideoView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.report.user_report.R
import com.report.user_report.domain.emun.IncludeDataType
import com.report.user_report.domain.model.IncludeData

internal class ShowImageDialog(
    private val model: IncludeData,
    private val onAttach: ((IncludeData) -> Unit)?,
    context: Context
) : BottomSheetDialog(context, R.style.action_sheet_theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the window's default background, so only the layout's own drawing shows.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_show_image)

        // Must run after setContentView, because every findViewById here looks inside that
        // content; before it, the lookups find nothing and the safe calls would skip all setup.
        initView()
    }

    private fun initView() {
        handleInputData()
        if (onAttach != null)
            findViewById<ImageView>(R.id.showImageAttach)?.visibility = View.VISIBLE
        else
            findViewById<ImageView>(R.id.showImageAttach)?.visibility = View.GONE
        findViewById<ImageView>(R.id.showImageClose)?.setOnClickListener {
            onStopVideo()
            dismiss()
        }
        findViewById<ImageView>(R.id.showImageAttach)?.setOnClickListener {
            dismiss()
            onStopVideo()
            onAttach?.invoke(model)
        }
    }

    private fun handleInputData() {
        if (model.type == IncludeDataType.Video) {
            findViewById<VideoView>(R.id.showVideoValue)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.showImageValue)?.visibility = View.GONE

            findViewById<VideoView>(R.id.showVideoValue)?.setVideoPath(model.value)
            findViewById<VideoView>(R.id.showVideoValue)?.start()
            return
        }
        if (model.type == IncludeDataType.Image) {
            // decodeFile returns null when the file cannot be decoded, which leaves the ImageView
            // empty.
            findViewById<ImageView>(R.id.showImageValue)?.setImageBitmap(
                BitmapFactory.decodeFile(
                    model.value
                )
            )
            findViewById<VideoView>(R.id.showVideoValue)?.visibility = View.GONE
            findViewById<ImageView>(R.id.showImageValue)?.visibility = View.VISIBLE
            return
        }
    }

    private fun onStopVideo() {
        // Playback is stopped only while it is running, so closing an image item does nothing
        // here.
        if (findViewById<VideoView>(R.id.showVideoValue)?.isPlaying == true)
            findViewById<VideoView>(R.id.showVideoValue)?.stopPlayback()
    }
}
