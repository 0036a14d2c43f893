package com.report.user_report.presenter.user_report.component

import android.graphics.Point
import android.graphics.Rect
import android.util.Size

import com.report.user_report.domain.emun.PositionType
import com.report.user_report.domain.emun.PositionType.*

/**
 * Class ViewComponent dùng để xác định Point default của box theo chiều rộng và chiều cao của màn hình.
 * Màn hình được chia padding Rect theo tỉ lệ 1/3 cho chiều cao và 1/2 theo chiều rộng để xác định vị trí của box
 *
 *   -------------------------------------------------------
 *   |  PadTopLeft         |     PadTopRight               |
 *   |                     |                               |
 *   |---------------------|-------------------------------|
 *   |  PadCenterLeft      |     PadCenterRight            |
 *   |                     |                               |
 *   |---------------------|-------------------------------|
 *   |  PadBottomLeft      |     PadBottomRight            |
 *   |                     |                               |
 *   |                     |                               |
 *   |                     |                               |
 *   ------------------------------------------------------
 */
class ViewComponent(builder: Builder) {

    private val width = builder.width
    private val height = builder.height
    // Insertion order matters: index 0 is TOP_LEFT, the fallback for both lookups.
    private val bounders: MutableList<ComponentBound> = mutableListOf()
    private val box: Size = builder.boxSize

    init {
        // Integer division drops remainders, e.g. height 2000 gives rows of 666 ending at 1998.
        // Points in the leftover pixels match no region.
        width.div(2).let {half->
            height.div(3).let {height->
                //  PadTopLeft
                bounders.add(ComponentBound(TOP_LEFT, box, Rect(0,0,  half, height)))
                //  PadTopRight
                bounders.add(ComponentBound(TOP_RIGHT, box, Rect(half,0,width, height)))
                //  PadCenterLeft
                bounders.add(ComponentBound(CENTER_LEFT,box, Rect(0,height,half, height * 2)))
                //  PadCenterRight
                bounders.add(ComponentBound(CENTER_RIGHT, box,Rect(half,height,half * 2, height * 2)))
                //  PadBottomLeft
                bounders.add(ComponentBound(BOTTOM_LEFT, box,Rect(0, height * 2, half, height * 3)))
                //  PadBottomRight
                bounders.add(ComponentBound(BOTTOM_RIGHT, box,Rect(half,height * 2, half * 2, height * 3)))
            }
        }
    }

    /**
     * return default Point of the box for the given PositionType
     * if no ComponentBound has the type, use the first one (TOP_LEFT)
     *
     * @param type position type
     * @return default Point for type
     */
    fun getDefaultPositionByType(type: PositionType): Point {
        return getPositionTypeInfo(type).defaultPosition
    }


    private fun getPositionTypeInfo (type: PositionType) : ComponentBound {
        bounders.forEach {
            if(it.type == type) return it
        }
        // Only reached if the list lacks the type; init adds every type.
        return bounders[0]
    }


    /**
     * Return ComponentBound containing the point, else the first one (TOP_LEFT)
     * @param x position x
     * @param y position y
     * @return ComponentBound
     */
    fun getPositionInto (x: Int, y: Int) : ComponentBound {
        bounders.forEach {
            if(it.isContainPoint(x,y)) return it
        }
        // Points outside every region, such as negative or leftover pixels, resolve to TOP_LEFT.
        return bounders[0]
    }


    class Builder {

        fun setWidth(parentWidth: Int): Builder {
            this.width = parentWidth
            return this
        }

        fun setHeight(parentHeight: Int): Builder {
            this.height = parentHeight
            return this
        }

        fun setSize(box: Size): Builder {
            this.boxSize = box
            return this
        }

        /**
         * With the 0 defaults every region is empty, so getPositionInto always returns TOP_LEFT.
         */
        internal var width = 0
        internal var height = 0
        internal var boxSize = Size(0,0)
        fun build(): ViewComponent {
            return ViewComponent(this)
        }

    }


}
