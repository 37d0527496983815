/*
 * Shows a confirmation dialog whose title is filled in with a name from the fragment arguments,
 * above two bulleted messages. Pressing confirm posts an empty fragment result under
 * "peristalsis_confirm" and then closes the dialog. Create it through newInstance so that the
 * arguments exist before the view is built.
 */
package app.family.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.click.DebouncedClickListener
import app.compat.BundleFactory
import app.navigation6.StringIds
import app.ui.setBulletText
import databinding.DialogFamilyPeristalsisBinding
import dialog.BaseBindingDialog

/**
 * 연동 확인 Dialog
 */
class PeristalsisConfirmDialog : BaseBindingDialog<DialogFamilyPeristalsisBinding>(
    DialogFamilyPeristalsisBinding::inflate
) {
    /**
     * Read lazily on first use, which is after the arguments are attached. requireArguments throws
     * if no bundle was set, and a missing "name" key falls back to an empty string.
     */
    private val name: String by lazy {
        requireArguments().getString("name") ?: ""
    }

    fun bindContent(binding: DialogFamilyPeristalsisBinding) = with(binding) {
        tvTitle.setText(getString(StringIds.peristalsisConfirmTitle, name))
        tvMessage01.setBulletText(getString(StringIds.peristalsisConfirmMessage01))
        tvMessage02.setBulletText(getString(StringIds.peristalsisConfirmMessage02))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindContent(binding)

        // 확인 버튼을 누르면 Dialog 닫기
        binding.buttonConfirm.setOnClickListener(DebouncedClickListener(500) {
            // The empty bundle carries no data, so listeners registered for this key react only to
            // the result arriving. The result is set before dismiss, while the dialog is still
            // attached to its fragment manager.
            setFragmentResult("peristalsis_confirm", Bundle.EMPTY)
            dismiss()
        })
    }

    companion object {
        fun newInstance(name: String): PeristalsisConfirmDialog {
            return PeristalsisConfirmDialog().apply {
                // This key must match the "name" read by the lazy property, or the title is
                // formatted without the name.
                arguments = BundleFactory.bundleOf(
                    "name" to name,
                )
            }
        }
    }
}
