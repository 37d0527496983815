package growth.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import base.DDSActivity
import viewmodels.ViewModelFactoryHelper

/**
 * The growth screens' binding activity (base.DDSActivity) with what their injecting base does: the
 * component injects it before onCreate, and its view models come from the component's factory.
 */
abstract class BaseBindingActivity<VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB,
) : DDSActivity<VB>(inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        GrowthScreenInjector.inject(this, this)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forActivity(this, super.defaultViewModelProviderFactory)
}
