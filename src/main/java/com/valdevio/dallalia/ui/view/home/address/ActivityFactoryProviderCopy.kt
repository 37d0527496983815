/*
 * Returns the host activity's default ViewModel factory on each invocation and throws if the
 * fragment is not attached.
 */
package com.valdevio.dallalia.ui.view.home.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProviderCopy(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
