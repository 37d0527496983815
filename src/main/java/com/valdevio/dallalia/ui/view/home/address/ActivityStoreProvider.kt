/*
 * Hands back the activity's ViewModelStore on each call, so ViewModels kept in it outlive the
 * fragment.
 */
package com.valdevio.dallalia.ui.view.home.address

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// 공유 뷰모델을 위해 액티비티 store/factory 제공
class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
