package app.base

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import viewmodels.ViewModelFactoryHelper

/**
 * The prescription sheets' base (the memo and family-filter sheets): a [BaseBindingBottomSheetFragment]
 * whose binding they read as [binding], and whose view models come from the component's factory.
 */
abstract class ViewBindingDialogFragment<VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB,
) : BaseBindingBottomSheetFragment<VB>(inflate) {

    val binding: VB get() = viewBinding

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}
