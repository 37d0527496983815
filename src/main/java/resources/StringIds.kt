package resources

import resources.R

/** The string ids under the name the code uses; each is the id that aapt gives the string. */
typealias StringIds = R.string
