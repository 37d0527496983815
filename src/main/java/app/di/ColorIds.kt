package app.di

import com.valdevio.dallalia.R

/** The page indicator's default colour ids, under the names it reads. */
object ColorIds {
    @JvmField val page: Int = R.color.c5ui_indicator_page
    @JvmField val fill: Int = R.color.c5ui_indicator_fill
    @JvmField val stroke: Int = R.color.c5ui_indicator_stroke
    @JvmField val lineIndicatorSelected: Int = R.color.khome_line_indicator_selected
    @JvmField val lineIndicatorUnselected: Int = R.color.khome_line_indicator_unselected
}
