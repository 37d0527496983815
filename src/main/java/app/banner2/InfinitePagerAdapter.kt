/*
 * Base pager adapter that lets an item list wrap around and recycles page views by view type.
 * setItems replaces the items and turns looping on only for two or more of them, which adds one
 * extra page at each end. instantiateItem converts the pager position to an item index, reuses a
 * cached view of that type or asks createView for one, and then calls bindView. destroyItem puts
 * the removed view back into the cache unless a data refresh is running.
 */
package app.banner2

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

abstract class InfinitePagerAdapter : PagerAdapter() {

    private val items = arrayListOf<Any>()
    var wrapAround = true
    var looping = false
    var notifyingDataSetChanged = false

    /**
     * Holds at most one view per view type; a later put for the same type replaces the earlier
     * one.
     */
    private val recycled = SparseArray<Any>()

    // Maps a pager position, which counts the two extra wrap-around pages, to an item index
    fun toRealPosition(position: Int): Int {
        // Without looping, pager positions and item indices are the same.
        if (!looping || !wrapAround) {
            return position
        }
        // With three items, getCount is 5. Position 0 shows item 2, positions 1 to 3 show items 0
        // to 2, and position 4 shows item 0 again.
        return when {
            position == 0 -> {
                getCount() - 3
            }
            position > getCount() - 2 -> 0
            else -> position - 1
        }
    }

    fun getItem(position: Int): Any? {
        return if (position < 0 || position >= items.size) null else items[position]
    }

    abstract fun viewType(position: Int): Int

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val rp = if (looping && wrapAround) toRealPosition(position) else position
        container.removeView(`object` as View)
        // Views removed while notifyDataSetChanged rebuilds the pages are dropped instead of
        // cached, so they are not reused for the new items.
        if (!notifyingDataSetChanged) {
            recycled.put(viewType(rp), `object`)
        }
    }

    abstract fun createView(viewType: Int, container: ViewGroup, position: Int): View

    fun isLooping(): Boolean {
        return looping
    }

    abstract fun bindView(convertView: View, position: Int, viewType: Int)

    fun setItems(items: MutableList<Any>) {
        this.items.clear()
        this.items.addAll(items)
        wrapAround = items.size > 1
        looping = items.size > 1
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        var count = items.size
        if (looping && wrapAround) {
            // add two to make room for first and last elements
            count += 2
        }
        return count
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rp = if (looping && wrapAround) toRealPosition(position) else position
        val viewType = viewType(rp)
        val cachedView = recycled[viewType]
        val view = if (cachedView == null) {
            createView(viewType, container, rp)
        } else {
            recycled.get(viewType, null).also { recycled.remove(viewType) }
        } as View
        bindView(view, rp, viewType)
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun notifyDataSetChanged() {
        notifyingDataSetChanged = true
        super.notifyDataSetChanged()
        notifyingDataSetChanged = false
    }


}
