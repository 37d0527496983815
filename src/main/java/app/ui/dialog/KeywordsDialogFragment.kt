/*
 * Shows a non-cancelable dialog listing keywords passed through newInstance, joined into one line,
 * with a confirm button that dismisses it. The view binding lives from onCreateView to
 * onDestroyView. The dialog is dimmed once the view is created, and its width is reset to 80% of
 * windowSizeManager.width on every resume.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.click.DebouncedClickListener
import databinding.DialogKeywordsBinding
import app.display.DisplayMetricsSource

class KeywordsDialogFragment : CommunityWebContainerFragmentBase() {

    private var _binding: DialogKeywordsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Must be assigned before the first onResume, or applyDialogWidth throws
     * UninitializedPropertyAccessException.
     */
    lateinit var windowSizeManager: DisplayMetricsSource

    companion object {
        /**
         * The "KEYWORDS" key must match the one bindKeywords reads.
         */
        fun newInstance(keywords: Array<String>) : KeywordsDialogFragment {
            return KeywordsDialogFragment().apply {
                arguments = bundleOf(
                    "KEYWORDS" to keywords
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        applyDialogWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps are ignored, so the confirm button is the only way to
        // close the dialog.
        isCancelable = false

        setDialogDim()

        bindKeywords()
    }

    private fun bindKeywords(){
        // For example, ["a", "b"] becomes "a, b". A missing array still reaches also, which sets
        // the text to null.
        requireArguments().getStringArray("KEYWORDS")?.joinToString(", ").also {
            binding.tvKeyword.text = it
        }
        binding.tvConfirm.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
            }
        )
    }

    private fun setDialogDim(){
        requireDialog().window?.setDimAmount(0.4f)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun applyDialogWidth() {
        val window = requireDialog().window!!
        val attributes = window.attributes
        // For example, a width of 1080 gives (1080 × 0.8).toInt() = 864.
        attributes.width = (windowSizeManager.width * 0.8).toInt()
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Reassigning the attributes is what pushes the changed width and height to the window.
        requireDialog().window!!.attributes = attributes
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogKeywordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not kept alive while the fragment still
        // exists.
        _binding = null
    }
}
