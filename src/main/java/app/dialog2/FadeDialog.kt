/*
 * Shows a full-screen dialog whose window is transparent and undimmed, then fades in the root
 * view's background as its own dim layer. Once the dialog is shown, a main-thread coroutine waits
 * 300 ms and starts a 300 ms ARGB animator between two parsed colours. Dismissing cancels the
 * animator and the pending job, then resets the background to the start colour. onCreate inflates
 * the binding that both the animator and the dismiss listener write to.
 */
package app.dialog2

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import databinding.DialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.StyleRes

class FadeDialog(context: Context) : Dialog(context, StyleRes.dialogTheme) {

    private lateinit var binding: DialogBinding

    private var job: Job? = null

    private var animator: ValueAnimator? = null

    private fun onShow(di: DialogInterface) {
        // This scope is not tied to any lifecycle, so the job is kept and cancelled in onDismiss.
        // A dismiss within the first 300 ms therefore stops the fade from ever starting.
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            animator?.start()
        }
    }

    private fun onDismiss(di: DialogInterface) {
        animator?.cancel()
        job?.cancel()
        binding.root.setBackgroundColor(Color.parseColor("#00000000"))
    }

    private fun setupWindow() {
        window?.let { window ->
            window.setLayout(MATCH_PARENT, MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        setOnShowListener { di -> onShow(di) }
        setOnDismissListener { di -> onDismiss(di) }
    }

    private fun setupAnimator() {
        animator = ValueAnimator.ofArgb(
            Color.parseColor("#00000000"),
            Color.parseColor("#66000000")
        ).apply {
            duration = 300
            addUpdateListener { animation ->
                val animatedValue = animation.animatedValue as Int
                binding.root.setBackgroundColor(animatedValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindow()
        setupAnimator()
    }
}
