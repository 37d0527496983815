/*
 * Shows a modal dialog that the user cannot cancel. As soon as its view exists, it starts a paper
 * download on the activity-scoped DocumentViewModel, and it closes when that view model fires
 * dismissEvent. Callers build it with newInstance, which stores the password, agreement flag,
 * message and decrypt mode in arguments; onViewCreated reads them back to choose the download
 * call.
 */
package agreement.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import style.ThemeIds as DialogThemes
import app.document.viewmodel.DocumentViewModel
import app.ui.binding3.LottieDialogBinding

/**
 *  서류 패스워드를 받아 다운로드를 수행하는 모달 Dialog
 */
class AgreementDialogFragment : DialogFragment() {

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Kept only in memory: a fragment instance that the framework recreates starts with null here,
     * so no callback fires for it.
     */
    private var dismissListener: DismissListener? = null

    private val viewModel: DocumentViewModel by activityViewModels()

    override fun getTheme(): Int = DialogThemes.dialogTheme

    lateinit var binding: LottieDialogBinding

    fun setDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog; it closes only through
        // dismissEvent or an explicit dismiss call.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LottieDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own handling, for every dismissal path, including the one
        // triggered by dismissEvent.
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            viewModel = this@AgreementDialogFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            // Applies the bound view model and lifecycle owner at once, before the download below
            // begins.
            executePendingBindings()
            this@AgreementDialogFragment.viewModel.sources.dismissEvent.observe(viewLifecycleOwner) {
                dialog?.dismiss()
            }

            val password = arguments?.getString("password")
            val isAgree = arguments?.getBoolean("isAgree", false)
            val message = arguments?.getString("message")
            // A missing arguments bundle gives null, and null == true is false, so the ordered
            // download runs then; a bundle without the key falls back to true.
            val isOnlyDecrypt = arguments?.getBoolean("isOnlyDecrypt", true) == true

            if (isOnlyDecrypt) this@AgreementDialogFragment.viewModel.downloadPapers(password, isAgree)
            else this@AgreementDialogFragment.viewModel.downloadPapersInOrder(password, isAgree)

            if (message != null) subtitleView.setText(message)
        }
    }

    companion object {
        fun newInstance(
            password: String? = null,
            isAgree: Boolean? = null,
            message: String? = null,
            isOnlyDecrypt: Boolean? = null
        ) = AgreementDialogFragment().apply {
            val bundle = Bundle().apply {
                putString("password", password)
                // A null isAgree is stored as false and a null isOnlyDecrypt as true, matching the
                // defaults read back in onViewCreated.
                putBoolean("isAgree", isAgree ?: false)
                putBoolean("isOnlyDecrypt", isOnlyDecrypt ?: true)
                putString("message", message)
            }
            arguments = bundle
        }
    }


}
