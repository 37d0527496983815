package app.di

import com.valdevio.dallalia.R

/** The custom views' styleable arrays and attribute indices, under the names the views read. */
object StyleableIds {
    @JvmField val MaxHeightNestedScrollView: IntArray = R.styleable.MaxHeightNestedScrollView
    @JvmField val MaxHeightNestedScrollView_maxHeight: Int = R.styleable.MaxHeightNestedScrollView_maxHeight
    @JvmField val PrefixSuffixEditText: IntArray = R.styleable.PrefixSuffixEditText
    @JvmField val PrefixSuffixEditText_prefix: Int = R.styleable.PrefixSuffixEditText_prefix
    @JvmField val PrefixSuffixEditText_suffix: Int = R.styleable.PrefixSuffixEditText_suffix
    @JvmField val StyleableRecyclerView: IntArray = R.styleable.StyleableRecyclerView
    @JvmField val StyleableRecyclerView_itemSpacing: Int = R.styleable.StyleableRecyclerView_itemSpacing
    @JvmField val pageIndicator: IntArray = R.styleable.PageIndicator
    @JvmField val centered: Int = R.styleable.PageIndicator_centered
    @JvmField val background: Int = R.styleable.PageIndicator_android_background
    @JvmField val orientation: Int = R.styleable.PageIndicator_orientation
    @JvmField val pageColor: Int = R.styleable.PageIndicator_pageColor
    @JvmField val strokeColor: Int = R.styleable.PageIndicator_strokeColor
    @JvmField val strokeWidth: Int = R.styleable.PageIndicator_strokeWidth
    @JvmField val fillColor: Int = R.styleable.PageIndicator_fillColor
    @JvmField val radius: Int = R.styleable.PageIndicator_radius
    @JvmField val snap: Int = R.styleable.PageIndicator_snap
}
