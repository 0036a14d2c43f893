/*
 * Builds marker bitmaps from drawable resources or ready bitmaps. The public createMarkerIcon and
 * createMarkerIconWithSize overloads decode or take an icon, pick a size and hand off to the
 * private createMarkerIcon. That method can draw a rounded label bubble with a pointer above the
 * icon, in md_black_1000 text. The createMakerWithBorder overloads lead to the Bitmap version,
 * which outlines an icon with a tinted silhouette of itself. createMakerWithSize shrinks a
 * resource without enlarging it. Colors passed in are resource ids resolved through
 * CoreUtilHelper.getColorRes; the one exception is the green fallback border.
 */
package fpt.inf.rad.core.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF

import fpt.inf.rad.core.R
import fpt.inf.rad.core.util.CoreUtilHelper

object MarkerFactory {

    /**
     * Decodes the resource and draws it at a fixed 50 by 120 pixels, with the label bubble shown.
     */
    fun createMarkerIcon(
        gResId: Int,
        gText: String,
        i: Int,
        bounderColor: Int,
        solidBackGround: Boolean
    ): Bitmap {
        return createMarkerIcon(
            50,
            120,
            BitmapFactory.decodeResource(CoreUtilHelper.getResources(), gResId),
            gText,
            i,
            bounderColor,
            solidBackGround,
            R.color.md_black_1000
        )
    }

    /**
     * Scales the decoded resource to the given size; with isShowSnippet false only the icon is
     * drawn, but the canvas keeps room for the bubble.
     */
    fun createMarkerIconWithSize(
        markerWidth: Int,
        markerHeight: Int,
        gResId: Int,
        gText: String,
        i: Int,
        bounderColor: Int,
        solidBackground: Boolean,
        isShowSnippet: Boolean = true
    ): Bitmap {

        return createMarkerIcon(
            markerWidth,
            markerHeight,
            BitmapFactory.decodeResource(CoreUtilHelper.getResources(), gResId),
            gText,
            i,
            bounderColor,
            solidBackground,
            R.color.md_black_1000,
            isShowSnippet
        )
    }

    /**
     * Takes a ready bitmap; a null width or height keeps the bitmap's own dimension.
     */
    fun createMarkerIconWithSize(
        bitmapIcon: Bitmap,
        markerWidth: Int? = null,
        markerHeight: Int? = null,
        i: Int,
        bounderColor: Int,
        gText: String,
        solidBackground: Boolean,
        isShowSnippet: Boolean = true
    ): Bitmap {
        return createMarkerIcon(
            markerWidth,
            markerHeight,
            bitmapIcon,
            gText,
            i,
            bounderColor,
            solidBackground,
            R.color.md_black_1000,
            isShowSnippet
        )
    }

    private fun createMarkerIcon(
        markerWidth: Int?,
        markerHeight: Int?,
        bitmapIcon: Bitmap,
        gText: String,
        i: Int,
        bounderColor: Int,
        solidBackground: Boolean,
        textColor: Int,
        isShowSnippet: Boolean = true
    ): Bitmap {
        val scale = CoreUtilHelper.getResources().displayMetrics.density
        val imageWidth = markerWidth ?: bitmapIcon.width
        val imageHeight = markerHeight ?: bitmapIcon.height

        val logoBitmap = Bitmap.createScaledBitmap(
            bitmapIcon, imageWidth, imageHeight, false
        )
        val blackBuilder =
            logoBitmap.copy(logoBitmap.config ?: Bitmap.Config.ARGB_8888, true)
        val paintRed2: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paintRed2.color = CoreUtilHelper.getColorRes(textColor)
        // The text size scales with screen density, so on a density-2 screen it is 34 px.
        paintRed2.textSize = (17 * scale)
        paintRed2.setShadowLayer(1f, 0f, 1f, Color.WHITE)

        val location = Rect()
        paintRed2.getTextBounds(gText, 0, gText.length, location)
        // 80 px, or 90 px with a solid background, is added to both canvas width and height around
        // the measured text.
        val padding = 80 + if (solidBackground) 10 else 0

        // Worked example: a 50 by 120 icon and 100 by 20 text bounds, without a solid background,
        // give a 180 by 220 canvas. The bubble then ends at y 60, the pointer spans x 75 to 105
        // down to y 100, and the icon is drawn at x 65, y 100.
        val bmOverlay = Bitmap.createBitmap(
            (location.width() + padding),
            (blackBuilder.height + location.height() + padding),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bmOverlay)
        val paint = Paint()

        val paint1 = Paint()
        paint1.color = CoreUtilHelper.getColorRes(i)
        val paintBoder = Paint()
        paintBoder.color = CoreUtilHelper.getColorRes(bounderColor)
        // The pointer is a triangle filled in the border color. Its tip is at the horizontal
        // centre, 40 px above the icon's top, and its 30 px base lies on the icon's top edge.
        val topLeft = Point(
            (bmOverlay.width / 2),
            (bmOverlay.height - blackBuilder.height - 40)
        )
        val leftPoint = Point(
            (bmOverlay.width / 2 - 15),
            (bmOverlay.height - blackBuilder.height)
        )
        val rightPoint = Point(
            (bmOverlay.width / 2 + 15),
            (bmOverlay.height - blackBuilder.height)
        )

        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        path.moveTo(topLeft.x.toFloat(), topLeft.y.toFloat())
        path.lineTo(leftPoint.x.toFloat(), leftPoint.y.toFloat())
        path.lineTo(rightPoint.x.toFloat(), rightPoint.y.toFloat())
        path.lineTo(topLeft.x.toFloat(), topLeft.y.toFloat())
        path.close()
        val oval = RectF()
        oval.left = 0f
        oval.right = bmOverlay.width.toFloat()
        oval.top = 0f
        // The bubble spans the full width, from the top edge down to the pointer's tip.
        oval.bottom = topLeft.y.toFloat()

        val centreX = bmOverlay.width / 2 - location.width() / 2
        // drawText places text by its baseline, so adding half the text height to the bubble's
        // mid-height roughly centres the glyphs. For a 60 px bubble with 20 px text, the baseline
        // is at y 40.
        val centreY = oval.bottom.toInt() / 2 + location.height() / 2
        val corner = if (solidBackground) 30 else 15

        // Draw border
        val paint2 = Paint()
        paint2.color = CoreUtilHelper.getColorRes(bounderColor)
        paint2.setShadowLayer(1f, 0f, 1f, -0x777778)
        paint2.style = Paint.Style.FILL

        // Fill color
        val paint12 = Paint()
        paint12.color = CoreUtilHelper.getColorRes(i)
        paint12.style = Paint.Style.FILL

        val oval1 = RectF()
        // The fill is inset 5 px on each side, so the border-colored rectangle shows as a 5 px
        // ring around it.
        oval1.left = oval.left + 5
        oval1.right = oval.right - 5
        oval1.top = oval.top + 5
        oval1.bottom = oval.bottom - 5

        val isShow = isShowSnippet
        // When the snippet is hidden, the bubble, text and pointer are skipped, but the canvas
        // keeps its full size and the icon stays at the bottom.
        if (isShow) {
            canvas.drawRoundRect(oval, corner.toFloat(), corner.toFloat(), paint2)
            canvas.drawRoundRect(oval1, corner.toFloat(), corner.toFloat(), paint12)
            canvas.drawText(gText, centreX.toFloat(), centreY.toFloat(), paintRed2)
            canvas.drawPath(path, paintBoder)
        }
        // The icon is always centred horizontally and aligned to the canvas bottom.
        canvas.drawBitmap(
            blackBuilder,
            (bmOverlay.width / 2 - blackBuilder.width / 2).toFloat(),
            (bmOverlay.height - blackBuilder.height).toFloat(),
            paint
        )
        return bmOverlay
    }

    /**
     * The default border here is 10. The Bitmap overload with scaled sizes defaults to null
     * instead, which gives an effective border of 8.
     */
    fun createMakerWithBorder(
        bmp: Bitmap,
        borderSize: Int? = 10,
        borderColor: Int? = null
    ): Bitmap {
        return createMakerWithBorder(bmp, borderSize, borderColor, null, null)
    }

    fun createMakerWithBorder(
        resIdImg: Int,
        borderSize: Int? = 10,
        borderColor: Int? = null,
        scaledWidth: Int? = null,
        scaledHeight: Int? = null
    ): Bitmap {
        val drawable = BitmapFactory.decodeResource(CoreUtilHelper.getResources(), resIdImg)
        return createMakerWithBorder(drawable, borderSize, borderColor, scaledWidth, scaledHeight)
    }

    fun createMakerWithBorder(
        bmpIcon: Bitmap,
        borderSize: Int? = null,
        borderColor: Int? = null,
        scaledWidth: Int? = null,
        scaledHeight: Int? = null
    ): Bitmap {

        var realBoderSize = 8
        borderSize?.let {
            if (borderSize <= 0) {
                throw IllegalArgumentException("borderSize should not < 0")
            }

            // A zero or negative borderSize throws, and null keeps 8. Otherwise small sizes are
            // multiplied: 1 gives 4, 3 gives 12, 5 gives 10, and 8 or more is used as is.
            realBoderSize = if (borderSize < 4) {
                borderSize * 4
            } else if (borderSize < 8) {
                borderSize * 2
            } else {
                borderSize
            }
        }

        // The canvas grows by one border width, and the icon is later inset by that width on every
        // side. A 100 by 100 icon with border 10 gives a 110 by 110 bitmap, with the icon filling
        // 10 to 100 and a 10 px ring left around it.
        val width: Int = (scaledWidth ?: bmpIcon.width) + realBoderSize * 1
        val height: Int = (scaledHeight ?: bmpIcon.height) + realBoderSize * 1

        // Throws when the effective border is larger than the target width or height, for example
        // a 6 px wide icon with the default border of 8.
        if (realBoderSize > (scaledWidth ?: bmpIcon.width) || realBoderSize > (scaledHeight
                ?: bmpIcon.height)
        ) {
            throw IllegalArgumentException("borderSize should not large bmpIcon size")
        }

        val bitmap = Bitmap.createScaledBitmap(
            bmpIcon,
            width, height, false
        )
        val borderBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height)
        val canvas = Canvas(borderBmp)

        val paintBorder = Paint()
        // SRC_ATOP keeps each pixel's alpha but replaces its color. Redrawing the enlarged icon
        // therefore turns it into a solid silhouette in borderColor, or green when no color is
        // given.
        paintBorder.colorFilter = PorterDuffColorFilter(
            borderColor?.let { CoreUtilHelper.getColorRes(it) } ?: Color.GREEN,
            PorterDuff.Mode.SRC_ATOP
        )
        canvas.drawBitmap(borderBmp, 0f, 0f, paintBorder)

        canvas.save()
        // The whole source icon is fitted into the inset rectangle over the silhouette, so the
        // border color shows only around its edges.
        canvas.drawBitmap(
            bmpIcon, null,
            Rect(
                realBoderSize, realBoderSize,
                width - realBoderSize, height - realBoderSize
            ), null
        )
        canvas.save()
        return borderBmp
    }

    /**
     * Each requested dimension is capped at the decoded image's own, so the result can only
     * shrink, and the aspect ratio is not kept. A 64 by 64 image asked for 48 by 100 becomes 48 by
     * 64.
     */
    fun createMakerWithSize(
        markerWidth: Int,
        markerHeight: Int,
        resIdImg: Int
    ): Bitmap {
        // Get the Bitmap object
        val image = BitmapFactory.decodeResource(CoreUtilHelper.getResources(), resIdImg)

        // Get the original width
        val newWidth = image.width

        // Scale the bitmap to the new size
        return Bitmap.createScaledBitmap(
            image,
            when (markerWidth >= newWidth) {
                true -> newWidth
                else -> markerWidth
            },
            when (markerHeight >= image.height) {
                true -> image.height
                else -> markerHeight
            },
            false
        )
    }
}
