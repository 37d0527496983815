package app.community.report

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import viewmodels.ViewModelFactoryHelper

/**
 * The community dialogs' base: a DialogFragment whose view models come from the app's component.
 */
abstract class BaseDialogFragment : DialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)
}
