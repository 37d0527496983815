package app.kids.growth

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.agreement.ColorPalette
import growth.viewmodel.GrowthScreenInjector
import viewmodels.ViewModelFactoryHelper

/**
 * The growth screens' bottom-sheet dialog holding a view binding (app.agreement.ColorPalette), injected by
 * the component when it attaches, its view models made by the component's factory.
 */
abstract class BaseBindingDialog<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : ColorPalette<VB>(inflate) {

    override fun onAttach(context: Context) {
        GrowthScreenInjector.inject(context, this)
        super.onAttach(context)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}
