/*
 * Fragment base that hands view-model creation to ViewModelFactoryHelper and, on first attach,
 * injects itself through the application's component cast to
 * RecentVisitedHospitalFragmentInjector; subclasses pass their binding inflater up to
 * BindingFragment.
 */
package com.valdevio.dallalia.feature.hospital.visit

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import ui.base.BindingFragment
import viewmodels.ViewModelFactoryHelper

/**
 * RecentVisitedHospitalFragment's injecting base: its view models come from the component's
 * factory, and the component injects it once, on attach.
 */
abstract class Hilt_RecentVisitedHospitalFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BindingFragment<VB>(inflate) {
    /**
     * Set before the inject call, so a second onAttach on the same instance skips injection.
     */
    private var injected = false

    /**
     * Read on each access, it passes this fragment and the superclass's default factory to the
     * helper.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            ((requireActivity().application as componentsupport.ComponentSource).component as RecentVisitedHospitalFragmentInjector)
                .injectRecentVisitedHospitalFragment(this as RecentVisitedHospitalFragment)
        }
    }
}
