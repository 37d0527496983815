package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content is a view binding, made by the inflater the subclass hands in.
 * The binding exists from onCreateView to onDestroyView.
 */
abstract class BaseBindingBottomSheetFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater) -> VB
) : BottomSheetDialogFragment() {

    private var _viewBinding: VB? = null

    val viewBinding: VB get() = checkNotNull(_viewBinding) { "binding is only available while the view exists" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = inflate(inflater)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }
}
