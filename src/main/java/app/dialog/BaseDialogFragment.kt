/*
 * Base class for plain dialog fragments built from a data-binding inflater function: the binding
 * exists only from onCreateView until onDestroyView, and the window gets a fixed dim amount and
 * theme.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import app.di.DialogTheme

abstract class BaseDialogFragment(private val inflater: (LayoutInflater) -> ViewDataBinding) :

	DialogFragment() {

	private var _binding: ViewDataBinding? = null
	/**
	 * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView.
	 */
	private val binding get() = _binding!!


	@CallSuper
	override fun onViewCreated(
		view: View, savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)
		setupWindow()
	}

	private fun setupWindow() {
		dialog?.window?.setDimAmount(0.4f)
	}

	override fun getTheme(): Int {
		return DialogTheme.DIALOG_FRAGMENT
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		_binding = this.inflater(inflater)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared after super so the fragment keeps no reference to the destroyed view tree.
		_binding = null
	}
}
