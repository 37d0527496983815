package app.di

import com.valdevio.dallalia.R

/** The page indicator's default integer ids, under the names it reads. */
object IntegerIds {
    @JvmField val orientation: Int = R.integer.circle_indicator_default_orientation
}
