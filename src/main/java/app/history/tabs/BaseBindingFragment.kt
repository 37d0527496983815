package app.history.tabs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import componentsupport.ComponentSource
import viewmodels.ViewModelFactoryHelper

/**
 * The penalty screens' fragment base: inflates the screen's data binding with the given inflater and keeps
 * it while the view exists, has the program's component fill the fragment's injected fields, and makes its
 * view models through the component.
 */
abstract class BaseBindingFragment<B : ViewDataBinding>(
    private val inflate: (LayoutInflater) -> B,
) : Fragment() {

    private var _binding: B? = null

    val binding: B
        get() = checkNotNull(_binding) { "binding is only available while the view exists" }

    override fun onAttach(context: Context) {
        ((context.applicationContext as? ComponentSource)?.component as? PenaltyScreenInjector)?.injectPenaltyScreen(this)
        super.onAttach(context)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/** Implemented by the component: fills the injected fields of the penalty screens' fragments. */
interface PenaltyScreenInjector {
    fun injectPenaltyScreen(screen: Any)
}
