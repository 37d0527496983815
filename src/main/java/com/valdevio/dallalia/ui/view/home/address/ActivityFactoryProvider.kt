/*
 * Supplies a ViewModel factory by reading the host activity's default factory each time it is
 * invoked.
 */
package com.valdevio.dallalia.ui.view.home.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
