package alarm

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import componentsupport.ComponentSource
import viewmodels.ViewModelFactoryHelper

/**
 * The alarm screens' binding fragment (ui.base.BindingFragment) with what their injecting base does:
 * the component fills its injected fields when it attaches, and its view models come from the component.
 */
abstract class BindingFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : ui.base.BindingFragment<VB>(inflate) {

    override fun onAttach(context: Context) {
        ((context.applicationContext as? ComponentSource)?.component as? AlarmScreenInjector)?.injectAlarmScreen(this)
        super.onAttach(context)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}

/** Implemented by the component: fills the injected fields of the alarm screens. */
interface AlarmScreenInjector {
    fun injectAlarmScreen(screen: Any)
}
