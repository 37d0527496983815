package strings

import com.valdevio.dallalia.R

/** The string resource ids under the name the family screens use; aapt gives the ids. */
typealias StringRes = R.string
