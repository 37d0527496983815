/*
 * Gives the activity's default ViewModel factory on each invocation and is paired with the
 * activity store for shared ViewModels.
 */
package com.valdevio.dallalia.ui.view.home.image

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProviderHome(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
