package com.valdevio.dallalia.ui.view.insurance

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.insurance.list.ClaimInsuranceListFragmentInjector

/**
 * Hilt base of ClaimInsuranceListFragment: the claim pages' base (component context and manager),
 * the one-time member injection of the list page through its component hook, and the page's
 * binding scope.
 */
abstract class Hilt_ClaimInsuranceListFragment<B : ViewDataBinding, VM : ViewModel> :
    BaseViewPagerFragment<B, VM>() {

    private var listInjected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!listInjected) {
            listInjected = true
            (generatedComponent() as ClaimInsuranceListFragmentInjector)
                .injectListFragment(this as ClaimInsuranceListFragment)
        }
    }

    /** Runs the body with the page's binding. */
    abstract fun with(body: (B) -> Unit)
}
