package app.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.global.MessageViewModel

/**
 * Base of the fragments that hold a data binding and a [MessageViewModel]. A subclass assigns
 * [binding] in onCreateView before calling super, which returns the binding's root.
 */
abstract class BaseBindingFragment<B : ViewDataBinding, VM : MessageViewModel> : Fragment() {

    lateinit var binding: B

    abstract val viewModel: VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    open fun withBinding(body: (B) -> Unit) {
        body(binding)
    }
}
