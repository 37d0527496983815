package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose content is the binding that the subclass's inflater makes; the binding
 * exists from onCreateView to onDestroyView. initView and initObserver run once the view is
 * created; a dialog overrides the ones it needs.
 */
abstract class BaseBindingDialog<VB : ViewDataBinding>(
    private val inflate: (LayoutInflater) -> VB
) : DialogFragment() {

    private var _binding: VB? = null

    val binding: VB get() = checkNotNull(_binding) { "binding is only available while the view exists" }

    open fun initView() {}

    open fun initObserver() {}

    /** Hands in the binding that a subclass inflated itself; onCreateView keeps it. */
    fun setBinding(binding: VB) {
        _binding = binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (_binding == null) _binding = inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
