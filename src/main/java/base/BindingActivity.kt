package base

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import componentsupport.ComponentSource

/**
 * A binding activity injected by the application's component (its [Injector]) once its context is
 * available, with the component's view-model factory, as the screens' Hilt bases do.
 */
abstract class BindingActivity<VB : ViewBinding>(
    inflate: (LayoutInflater) -> VB
) : DDSActivity<VB>(inflate) {

    init {
        addOnContextAvailableListener {
            ((application as? ComponentSource)?.component as? Injector)?.injectBindingActivity(this)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Ho.DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** Implemented by the component: fills the fields of the screens built on this base. */
    interface Injector {
        fun injectBindingActivity(activity: BindingActivity<*>)
    }
}
