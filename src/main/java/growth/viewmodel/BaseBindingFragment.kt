package growth.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import ui.base.BindingFragment
import viewmodels.ViewModelFactoryHelper

/**
 * The growth screens' binding fragment (ui.base.BindingFragment) with what their injecting base does:
 * the component injects it when it attaches, and its view models come from the component's factory.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BindingFragment<VB>(inflate) {

    override fun onAttach(context: Context) {
        GrowthScreenInjector.inject(context, this)
        super.onAttach(context)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}
