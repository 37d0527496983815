package p4

import com.valdevio.dallalia.R

/** The design system's dimen resources under the name the code uses; aapt gives the ids. */
typealias DimenRes = R.dimen
