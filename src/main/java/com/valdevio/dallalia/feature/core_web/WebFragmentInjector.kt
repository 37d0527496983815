package com.valdevio.dallalia.feature.core_web

/**
 * Implemented by the application's component: sets the @Inject fields of a core_web fragment
 * (BaseWebFragment's, and those its subclass declares).
 */
interface WebFragmentInjector {
    fun injectWebFragment(fragment: BaseWebFragment<*>)
}
