package app.elvivio

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import viewmodels.ViewModelFactoryHelper

/**
 * The service request dialog's base: its view models come from the component's factory, and the
 * component injects it once, on attach.
 */
abstract class BaseDialogFragment : DialogFragment() {
    private var injected = false

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            ((requireActivity().application as componentsupport.ComponentSource).component as ServiceWantDialogInjector)
                .injectServiceWantDialog(this as ServiceWantDialog)
        }
    }
}
