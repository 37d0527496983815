package resource

import com.valdevio.dallalia.R

/**
 * The progress animations (raw Lottie resources) that the government records query shows while it
 * runs, by kind of record; both are the plain loading animation here.
 */
object ProgressTexts {
    val vaccination: Int get() = R.raw.loading
    val infantCheckUp: Int get() = R.raw.loading
}
