package app.family.detail

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingBottomSheetFragment
import viewmodels.ViewModelFactoryHelper

/**
 * The family detail sheet's base: a bottom sheet over the subclass's binding, whose view models
 * come from the component's factory and which the component injects once, on attach.
 */
abstract class SnackBarHandler<VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB
) : BaseBindingBottomSheetFragment<VB>(inflate) {
    private var injected = false

    val binding: VB get() = viewBinding

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            ((requireActivity().application as componentsupport.ComponentSource).component as FamilyDetailDialogInjector)
                .injectFamilyDetailDialog(this as FamilyDetailDialog)
        }
    }
}
