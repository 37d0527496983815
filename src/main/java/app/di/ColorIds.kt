package app.di

import com.valdevio.dallalia.R

/** The page indicator's default colour ids, under the names it reads. */
object ColorIds {
    @JvmField val page: Int = R.color.circle_indicator_default_page
    @JvmField val fill: Int = R.color.circle_indicator_default_fill
    @JvmField val stroke: Int = R.color.circle_indicator_default_stroke
    @JvmField val lineIndicatorSelected: Int = R.color.line_indicator_default_selected
    @JvmField val lineIndicatorUnselected: Int = R.color.line_indicator_default_unselected
}
