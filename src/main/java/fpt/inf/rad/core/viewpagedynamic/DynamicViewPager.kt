/*
 * A PagerAdapter that owns a mutable list of step models, shows each model's content view as a
 * page, and drives the given ViewPager. Construction attaches itself as the pager's adapter and
 * registers a page listener that forwards selections to an optional OnPageChangeListener. Every
 * list change goes through notifyDataSetChanged, which re-selects selectedPositionDefault.
 * pagePrev and pageNext move one page and fire the matching step callbacks.
 */
package fpt.inf.rad.core.viewpagedynamic

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class DynamicViewPager<T : StepViewModel> constructor(
    val views: MutableList<T>,
    private val pager: ViewPager
) : PagerAdapter() {
    val selectedPosition: Int
        get() = pager.currentItem
    val isFirstPage
        get() = selectedPosition == 0
    val isLastPage
        get() = selectedPosition == this.lastPage
    val lastPage: Int
        get() = views.lastIndex
    /**
     * Throws when views is empty or the pager's item is outside the list.
     */
    val selectedItem: T
        get() = views[selectedPosition]
    val lastItem: T
        get() = views.last()
    private var mOnPageChangeListener: OnPageChangeListener? = null
    /**
     * Re-selected after every notifyDataSetChanged; setSelected overwrites it, so the last
     * explicit selection survives list changes.
     */
    var selectedPositionDefault = 0
    /**
     * Stays true until the first onPageSelected. While it is true, scroll callbacks report the
     * current page, so the listener hears about pages before any selection event.
     */
    private var isFirstSelected = true
    private var oldPosition = 0

    init {
        // Read before this adapter is attached, so it holds whatever item the pager already had.
        oldPosition = selectedPosition
        initAddPageChangeViewPager()
    }

    fun setOnPageChangeListener(mOnPageChangeListener: OnPageChangeListener?) {
        this.mOnPageChangeListener = mOnPageChangeListener
    }

    fun getItem(position: Int): T {
        return views[position]
    }

    fun filter(predicate: (T) -> Boolean): T? {
        views.forEach {
            if (predicate(it)) {
                return it
            }
        }
        return null
    }

    fun indexOf(pageModel: StepViewModel): Int {
        return views.indexOf(pageModel)
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun isViewFromObject(view: View, pageObject: Any): Boolean {
        return view === pageObject
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val content: View = views[position].content
        container.addView(content)
        return content
    }

    /**
     * Matches by identity of the content view. A view no longer in the list returns POSITION_NONE,
     * so the pager drops it. If several models share one view, the first index wins.
     */
    override fun getItemPosition(itemObject: Any): Int {
        for (i in 0 until count) {
            if ((itemObject as View) === views[i].content) {
                return i
            }
        }
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return getItem(position).title
    }

    /**
     * Like every mutator here, this notifies, which jumps back to selectedPositionDefault instead
     * of keeping the current page.
     */
    fun add(modelPage: T): Int {
        views.add(modelPage)
        this.notifyDataSetChanged()
        return views.size - 1
    }

    fun add(index: Int, view: T): Int {
        views.add(index, view)
        this.notifyDataSetChanged()
        return index
    }

    /**
     * Replaces the whole list. A null argument throws after the list has already been cleared.
     */
    fun addAll(data: List<T>?) {
        views.clear()
        views.addAll(data!!)
        this.notifyDataSetChanged()
    }

    /**
     * Throws if view is absent, because indexOf gives -1 and removeAt(-1) fails.
     */
    fun remove(view: T): Int {
        val index = views.indexOf(view)
        views.removeAt(index)
        this.notifyDataSetChanged()
        return index
    }

    fun remove(index: Int): Int {
        views.removeAt(index)
        this.notifyDataSetChanged()
        return index
    }

    fun replace(position: Int, modelPage: T): Int {
        views[position] = modelPage
        this.notifyDataSetChanged()
        return position
    }

    fun clean() {
        views.clear()
        this.notifyDataSetChanged()
    }

    fun setSelected(position: Int) {
        selectedPositionDefault = position
        pager.setCurrentItem(position, true)
    }

    /**
     * Moves to the previous page, if there is one.
     * @return the previous position, -1 when already on the first page
     */
    fun pagePrev(): Int = pagePrev(false)

    /**
     * With isRemove, the current page is removed first, and the notify re-selects the default
     * before the move. Example: on page 2 of 4, page 2 is removed, 1 is selected, and the callback
     * gets (1, 2). On page 0 it returns -1 without moving, though any removal has still happened.
     */
    fun pagePrev(isRemove: Boolean): Int {
        val oldPosition = selectedPosition
        if (isRemove) {
            this.remove(oldPosition)
        }
        val nextPosition = oldPosition - 1
        if (nextPosition >= 0) {
            this.setSelected(nextPosition)
            mOnPageChangeListener?.onPagePrevChange(nextPosition, oldPosition)
            return nextPosition
        }

        return nextPosition
    }

    /**
     * Moves to the next page, if there is one.
     * @return current position
     */
    fun pageNext(): Int {
        val oldPosition = selectedPosition
        if (this.hasNext()) {
            val nextPosition = oldPosition + 1
            this.setSelected(nextPosition)
            mOnPageChangeListener?.onPageNextChange(nextPosition, oldPosition)
            return nextPosition
        }
        return oldPosition
    }

    /**
     * Compares against the last index: with 3 pages it is false only on page 2. With an empty
     * list, -1 never equals the selected position, so it returns true.
     */
    fun hasNext(): Boolean {
        return this.count - 1 != this.selectedPosition
    }

    private fun initAddPageChangeViewPager() {
        pager.adapter = this
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Fires on every scroll frame until the first selection.
                if (isFirstSelected) {
                    mOnPageChangeListener?.onPageChange(
                        position, isFirstPage, !hasNext(), oldPosition
                    )
                }
            }

            override fun onPageSelected(position: Int) {
                isFirstSelected = false
                // oldPosition is reported before it is updated, so the listener receives the
                // previous page. isFirstPage and hasNext read the pager's current item.
                mOnPageChangeListener?.onPageChange(position, isFirstPage, !hasNext(), oldPosition)
                oldPosition = position
            }
        })
    }

    fun hasPositionPage(positionPage: Int): Boolean {
        return (positionPage in 0 until count)
    }

    fun isEmpty(): Boolean {
        return this.views.isEmpty()
    }

    interface OnPageChangeListener {
        fun onPageChange(
            currentPage: Int, isFirstPage: Boolean, isLastPage: Boolean, oldPosition: Int
        )

        fun onPageNextChange(currentPage: Int, oldPosition: Int) {}
        fun onPagePrevChange(currentPage: Int, oldPosition: Int) {}
    }

    /**
     * Each data change re-selects selectedPositionDefault with animation.
     */
    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        setSelected(selectedPositionDefault)
    }
}
