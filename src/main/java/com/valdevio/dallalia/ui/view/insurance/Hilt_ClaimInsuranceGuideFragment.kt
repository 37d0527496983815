package com.valdevio.dallalia.ui.view.insurance

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.insurance.list.ClaimInsuranceGuideFragmentInjector

/**
 * Hilt base of ClaimInsuranceGuideFragment: the claim pages' base (component context and manager),
 * plus the one-time member injection of the guide page through its component hook.
 */
abstract class Hilt_ClaimInsuranceGuideFragment<B : ViewDataBinding, VM : ViewModel> :
    BaseViewPagerFragment<B, VM>() {

    private var guideInjected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!guideInjected) {
            guideInjected = true
            (generatedComponent() as ClaimInsuranceGuideFragmentInjector)
                .injectGuideFragment(this as ClaimInsuranceGuideFragment)
        }
    }
}
