/*
 * Keeps the sheet's binding only between onCreateView and onDestroyView. onCreateView runs the
 * constructor's inflate lambda and stores the result; onViewCreated then calls setupButtons and
 * onPostBind in that order, and onDestroyView clears the binding. Injection goes through the
 * application's component each time onAttach runs.
 */
package com.valdevio.dallalia.ui.view.membership.management

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import componentsupport.ComponentSource

/**
 * Base of MembershipTicketChangeBottomSheet: injects its fields once attached (the application's component, through
 * [MembershipTicketChangeBottomSheetInjector]), inflates its binding, then lets it set up its buttons and finish binding.
 */
abstract class Hilt_MembershipTicketChangeBottomSheet<B : ViewDataBinding>(
    private val inflate: (LayoutInflater) -> B,
) : BottomSheetDialogFragment() {

    private var binding: B? = null

    /**
     * checkNotNull throws IllegalStateException with this message when called before onCreateView
     * or after onDestroyView.
     */
    fun requireBinding(): B = checkNotNull(binding) { "the sheet's view is not created" }

    abstract fun setupButtons()

    abstract fun onPostBind()

    override fun onAttach(context: Context) {
        // The application must implement ComponentSource, and its component must implement
        // MembershipTicketChangeBottomSheetInjector; otherwise the casts throw ClassCastException.
        super.onAttach(context)
        ((requireActivity().application as ComponentSource).component as MembershipTicketChangeBottomSheetInjector)
            .injectMembershipTicketChangeBottomSheet(this as MembershipTicketChangeBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buttons are set up before onPostBind, so onPostBind can rely on them.
        setupButtons()
        onPostBind()
    }

    override fun onDestroyView() {
        // Cleared before super, so the sheet keeps no views once they are destroyed; the next
        // onCreateView stores a new binding.
        binding = null
        super.onDestroyView()
    }
}
