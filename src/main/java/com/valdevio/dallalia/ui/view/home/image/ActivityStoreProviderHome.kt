/*
 * Gives the host activity's ViewModelStore on each call; requireActivity throws when the fragment
 * is detached.
 */
package com.valdevio.dallalia.ui.view.home.image

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProviderHome(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
