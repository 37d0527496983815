package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment whose content is a view binding, made by the inflater the subclass hands in.
 * The binding exists from onCreateView to onDestroyView.
 */
abstract class BindingDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : DialogFragment() {

    private var _binding: VB? = null

    val binding: VB get() = requireBinding()

    fun requireBinding(): VB = checkNotNull(_binding) { "binding is only available while the view exists" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = inflate(inflater)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
