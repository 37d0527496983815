package com.valdevio.dallalia.ui.view.membership.management

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.global.MessageViewModel
import base.BaseFragment
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import componentsupport.ComponentSource

/**
 * Base of the membership management pages that hold a view binding and the shared view model
 * (MembershipFreeServiceManagementFragment): a subclass assigns [binding] in onCreateView before
 * calling super, which returns its root. A back press asks the page to close ([onCloseRequested]);
 * activity results reach [handleActivityResult]. Its fields are set by the application's component.
 */
abstract class MembershipBaseActivityResultFragment<B : ViewBinding, VM : MessageViewModel> : BaseFragment() {

    lateinit var binding: B

    abstract val viewModel: VM

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity().application as ComponentSource).component as MembershipBaseActivityResultFragmentInjector)
            .injectMembershipBaseActivityResultFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binding.root

    /** From here on, a back press asks the page to close. */
    fun initialize() {
        initBackPressedCallback()
    }

    override fun onBackPressed() {
        onCloseRequested()
    }

    open fun onCloseRequested() {
        close()
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        handleActivityResult(activityResultEvent)
    }

    open fun handleActivityResult(activityResultEvent: ActivityResultEvent) {
    }
}
