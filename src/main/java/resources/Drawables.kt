package resources

import resources.R

/** The drawable ids under the name the growth screens use; each is the id that aapt gives the drawable. */
typealias Drawables = R.drawable
