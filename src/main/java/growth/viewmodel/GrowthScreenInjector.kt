package growth.viewmodel

import android.content.Context
import componentsupport.ComponentSource

/**
 * Implemented by the application's component: sets the injected fields of a growth screen (its activity,
 * fragments and dialogs), as their injecting bases ask when they attach.
 */
interface GrowthScreenInjector {
    fun injectGrowthScreen(screen: Any)

    companion object {
        /** Asks the application's component to inject [screen]; a component that doesn't inject growth screens leaves it as it is. */
        fun inject(context: Context, screen: Any) {
            ((context.applicationContext as? ComponentSource)?.component as? GrowthScreenInjector)?.injectGrowthScreen(screen)
        }
    }
}
