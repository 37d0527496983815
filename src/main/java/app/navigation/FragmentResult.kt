/*
 * Holds a fragment together with two tag strings, tag and hideTag, as one value.
 */
package app.navigation

import androidx.fragment.app.Fragment

data class FragmentResult(
    val fragment: Fragment,
    val tag: String,
    val hideTag: String,
)
