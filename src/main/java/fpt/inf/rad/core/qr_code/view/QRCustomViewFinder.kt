/*
 * Draws a scanner overlay on the journeyapps ViewfinderView: a mask outside the framing rect, blue
 * corner brackets just outside the frame, and a scan-light image that moves down through the
 * frame. While no result bitmap is shown, onDraw paints the mask and calls drawFrameBounds and
 * drawScanLight. It then schedules a redraw of the frame area 80 ms later, and these repeated
 * redraws make the animation. scanLineTop is the only state carried from one frame to the next,
 * and it moves down by SCAN_VELOCITY pixels per frame.
 */
package fpt.inf.rad.core.qr_code.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet

import com.journeyapps.barcodescanner.ViewfinderView

import fpt.inf.rad.core.R
import fpt.inf.rad.core.util.CoreUtilHelper

/**
 * Custom [ViewfinderView]
 *  - [drawFrameBounds] custom draw rect edge corner
 *  - [drawScanLight] custom draw line scan
 *  - [SCAN_VELOCITY] speed scan
 */
class QRCustomViewFinder(context: Context, attrs: AttributeSet) : ViewfinderView(context, attrs) {
    /**
     * A value of 0 means the animation has not started; drawScanLight then moves it to frame.top.
     */
    private var scanLineTop: Int = 0
    /**
     * Height in pixels of the rect that the scan-light bitmap is stretched into.
     */
    private var scanLightHeight: Int = 30
    private val SCAN_VELOCITY = 5

    override fun onDraw(canvas: Canvas?) {
        // Called first so that framingRect and previewSize are current before the null check;
        // until both exist, nothing is drawn.
        refreshSizes()
        if (framingRect == null || previewSize == null) {
            return
        }
        val frame = framingRect
        paint.color = if (resultBitmap != null) resultColor else maskColor
        val top = frame.top.toFloat()
        val bottom = frame.bottom.toFloat()
        val left = frame.left.toFloat()
        val right = frame.right.toFloat()
        val width1 = width.toFloat()
        val height1 = height.toFloat()
        if (canvas == null) {
            return
        }
        // Four rects cover everything outside the frame: a full-width band above it, strips to its
        // left and right, and a full-width band below it. The +1 offsets leave the frame's right
        // and bottom edge pixels unmasked.
        canvas.drawRect(0f, 0f, width1, top, paint)
        canvas.drawRect(0f, top, left, bottom + 1, paint)
        canvas.drawRect(right + 1, top, width1, bottom + 1, paint)
        canvas.drawRect(0f, bottom + 1, width1, height1, paint)
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.alpha = 160
            canvas.drawBitmap(resultBitmap, null, frame, paint)
        } else {
            drawFrameBounds(canvas, frame)
            drawScanLight(canvas, frame)
            // Redraws only the frame area, widened by 6 px on each side, after 80 ms. Once a
            // result bitmap is shown, no redraw is scheduled and the scan light stops moving.
            postInvalidateDelayed(
                80L,
                left.toInt() - 6,
                top.toInt() - 6,
                right.toInt() + 6,
                bottom.toInt() + 6
            )
        }
    }

    private fun drawFrameBounds(canvas: Canvas, frame: Rect) {
        //cropped area
        val top = frame.top.toFloat()
        val left = frame.left.toFloat()
        val bottom = frame.bottom.toFloat()
        val right = frame.right.toFloat()

        paint.color = CoreUtilHelper.getColorRes(R.color.md_blue_A200)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 1f

        val mRectWidth = frame.width()
        // Corner arms are 7% of the frame width, and their thickness is 20% of the arm length,
        // capped at 15 px. For example, a 600 px frame gives 42 px arms that are 8 px thick, and a
        // 1200 px frame gives 84 px arms whose computed thickness of 16 is capped to 15.
        var mCornerLength: Int = (mRectWidth * 0.07).toInt() //cornerLength
        var mCornerStrokeWidth = (0.2 * mCornerLength).toInt()
        val mCornerRadius = 15
        if (mCornerStrokeWidth > mCornerRadius) {
            mCornerStrokeWidth = mCornerRadius
        }

        //top	left
        canvas.drawRect(
            left - mCornerStrokeWidth.toFloat(),
            top,
            left,
            top + mCornerLength,
            paint
        )//top | left  |

        canvas.drawRect(
            left - mCornerStrokeWidth.toFloat(),
            top - mCornerStrokeWidth.toFloat(),
            left + mCornerLength,
            top,
            paint
        )//top | left -> right

        //top	right
        canvas.drawRect(
            right,
            top,
            right + mCornerStrokeWidth.toFloat(),
            top + mCornerLength,
            paint
        )//top | right  |

        canvas.drawRect(
            right - mCornerLength,
            top - mCornerStrokeWidth.toFloat(),
            right + mCornerStrokeWidth.toFloat(),
            top,
            paint
        )//top | right <- left

        //bottom left
        canvas.drawRect(
            left - mCornerStrokeWidth.toFloat(),
            bottom - mCornerLength,
            left,
            bottom, paint
        )// some | left |

        canvas.drawRect(
            left - mCornerStrokeWidth.toFloat(),
            bottom,
            left + mCornerLength,
            bottom + mCornerStrokeWidth.toFloat(),
            paint
        )//top -> right | left

        //bottom right
        canvas.drawRect(
            right,
            bottom - mCornerLength,
            right + mCornerStrokeWidth.toFloat(),
            bottom,
            paint
        )// some | right |
        canvas.drawRect(
            right - mCornerLength,
            bottom,
            right + mCornerStrokeWidth.toFloat(),
            bottom + mCornerStrokeWidth.toFloat(),
            paint
        )// top <- left | right
    }

    private fun drawScanLight(canvas: Canvas, frame: Rect) {
        paint.color = laserColor
        paint.alpha = 250
        // The line restarts at frame.top on the first frame, or when the next step would reach
        // frame.bottom. For example, with top 100 and bottom 500 it goes 100, 105, ... 495, then
        // back to 100.
        scanLineTop = if (scanLineTop == 0 || scanLineTop + SCAN_VELOCITY >= frame.bottom) {
            frame.top
        } else {
            scanLineTop + SCAN_VELOCITY
        }
        val scanRect = Rect(
            frame.left, scanLineTop, frame.right, scanLineTop + scanLightHeight
        )
        // The bitmap is decoded from resources on every draw and stretched to fill scanRect.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_scan_light)
        canvas.drawBitmap(bitmap, null, scanRect, paint)
    }
}
