/*
 * Lifecycle-aware version of the same delayed background fade as FadeDialog, shown as a
 * full-screen overlay fragment. The delayed start runs in the view lifecycle scope, so destroying
 * the view cancels it. onDestroyView also cancels the animator before dropping the binding.
 */
package app.dialog2

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.ui.addSafeUpdateListener
import databinding.DialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProgressDialogFragment : DialogFragment() {

	companion object {
		fun newInstance(): ProgressDialogFragment {
			return ProgressDialogFragment()
		}
	}

	private var _binding: DialogBinding? = null

	private val binding: DialogBinding get() = _binding!!

	private var animator: ValueAnimator? = null

	private fun setupWindow() {
		dialog?.window?.let { window ->
			window.setLayout(MATCH_PARENT, MATCH_PARENT)
			window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) //배경 어둡게 없어짐
		}

		// setupWindow runs before setupAnimator, but the 300 ms delay means animator has already
		// been assigned by the time start is called.
		viewLifecycleOwner.lifecycleScope.launch {
			delay(300)
			animator?.start()
		}
	}

	private fun setupAnimator() {
		val startColor = Color.parseColor("#00000000")
		val endColor = Color.parseColor("#66000000")

		animator = ValueAnimator.ofArgb(startColor, endColor).apply {
			duration = 300
			addSafeUpdateListener { animation ->
				val animatedValue = animation.animatedValue as Int
				binding.root.setBackgroundColor(animatedValue)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = DialogBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		// The animator is cancelled before _binding is cleared, because the update listener reads
		// binding, whose getter throws once _binding is null.
		animator?.cancel()
		super.onDestroyView()
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupWindow()
		setupAnimator()
	}
}
