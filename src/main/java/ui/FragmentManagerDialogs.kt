package ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Dismisses every dialog this fragment manager shows. */
fun FragmentManager.dismissAllDialogs() {
    fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
}

/** Dismisses the dialog this fragment manager added last, if it shows one. */
fun FragmentManager.dismissDialog() {
    fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dismissAllowingStateLoss()
}
