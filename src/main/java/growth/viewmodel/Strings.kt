package growth.viewmodel

import com.valdevio.dallalia.R

/** The string ids under the name the growth screens use; each is the id that aapt gives the string. */
typealias Strings = R.string
