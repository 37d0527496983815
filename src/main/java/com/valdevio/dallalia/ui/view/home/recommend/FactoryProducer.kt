/*
 * Hands out the host activity's default view model factory; requireActivity throws when the
 * fragment is not attached.
 */
package com.valdevio.dallalia.ui.view.home.recommend

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProducer(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
