package com.valdevio.dallalia.ui.view.insurance

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import app.insurance.list.ClaimDocumentFragmentInjector

/**
 * Hilt base of ClaimDocumentFragment: the claim pager page's base (component context and
 * manager), plus the one-time member injection of the document page through its component hook.
 */
abstract class Hilt_ClaimDocumentFragment<B : ViewDataBinding, VM : ViewModel> :
    BaseViewPagerFragment<B, VM>() {

    private var documentInjected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!documentInjected) {
            documentInjected = true
            (generatedComponent() as ClaimDocumentFragmentInjector)
                .injectDocumentFragment(this as ClaimDocumentFragment)
        }
    }
}
