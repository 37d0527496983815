/*
 * Shows and dismisses one ProgressDialogFragment under a fixed tag. runCatching discards any
 * exception either call throws.
 */
package app.dialog2

import androidx.fragment.app.FragmentManager

fun FragmentManager.showProgressDialog() {
	runCatching {
		val tag = "ProgressDialogFragment"
		val dialogFragment = findFragmentByTag(tag)

		// Only a visible existing instance blocks a new one. showNow commits at once, so an
		// immediate second call finds it.
		if (dialogFragment != null && dialogFragment.isVisible) return@runCatching
		val progressDialogFragment = ProgressDialogFragment.newInstance()
		progressDialogFragment.showNow(this, tag)
	}
}

fun FragmentManager.dismissProgressDialog() {
	runCatching {
		val tag = "ProgressDialogFragment"
		val dialogFragment = findFragmentByTag(tag)

		(dialogFragment as? ProgressDialogFragment)?.let { dialog ->
			dialog.dismissAllowingStateLoss()
		}
	}
}
