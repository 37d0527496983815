package com.valdevio.dallalia.ui.view.membership.management

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.dialog.BaseBottomSheetFragment
import viewmodels.ViewModelFactoryHelper

/**
 * Base of MembershipPaymentChangeBottomSheet: its view models come from the application's component
 * (AppComponent.createViewModel), as the Hilt_* fragment bases' do.
 */
abstract class Hilt_MembershipPaymentChangeBottomSheet<B : ViewDataBinding>(
    inflate: (LayoutInflater) -> B,
) : BaseBottomSheetFragment<B>(inflate) {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}
