package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * The binding screens' base that the injecting bases (app.inject.fragment.HiltBaseFragment,
 * app.ui.list.HiltFragmentBase) hand their inflate function to: [binding] is made in onCreateView
 * and let go after onDestroyView.
 */
abstract class InflatedBindingFragment<VB : ViewBinding>(
    private val inflater: (LayoutInflater) -> VB,
) : BaseFragment() {

    private var _binding: VB? = null

    val binding: VB
        get() = checkNotNull(_binding) { "binding is only available while the view exists" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater(inflater).also { _binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
