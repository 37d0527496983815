/*
 * A form for a resident number, built from a typed front part (a birth date) and a back part
 * entered in a separate dialog. Tapping the second input opens the dialog. Its result comes back
 * as a fragment result under this instance's key, goes to validateSsn, and is checked with
 * ChecksumValidator unless the birth date exempts it. The outcome updates the second input and is
 * passed to the validate listener. The checkbox disables and clears the second input and reports
 * its state to the other listener.
 */
package com.valdevio.dallalia.component.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.ui.dialog.FenneViaDialog
import app.ui.binding3.FormBinding
import app.click.getActivity
import app.di.StringResources
import app.di.StyleableIds
import app.config.ChecksumValidator

class SsnInputView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: FormBinding = FormBinding.inflate(LayoutInflater.from(context), this, true)
    // Identity-based key, so each instance receives only its own dialog results. It must match
    // requestKey in showFenneViaDialog.
    private val fragmentTag = this.hashCode().toString()

    private var fenneViaValidateListener: FenneViaValidateListener? = null
    private var afterRegisterCheckListener: AfterRegisterCheckListener? = null

    var frontBirthDate: String
        get() = binding.firstInput.text.toString()
        set(value) {
            binding.firstInput.setText(value)
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.SsnInputView)

        // Changes the first input only when the attribute is present; otherwise the input keeps
        // its default enabled state.
        if (ta.hasValue(StyleableIds.SsnInputView_frontInputState)) {
            // The attribute's integer is matched against enum ordinals, so 0 means ENABLE and 1
            // means DISABLE. Reordering EnableState would change the meaning of existing layouts,
            // and any other value is ignored.
            val enabledState = ta.getInteger(StyleableIds.SsnInputView_frontInputState, 0)
            if (enabledState == EnableState.ENABLE.ordinal) {
                binding.firstInput.isEnabled = true
            } else if (enabledState == EnableState.DISABLE.ordinal) {
                binding.firstInput.isEnabled = false
            }
        }

        binding.secondInput.setOnClickListener {
            showFenneViaDialog()
        }

        // Checking clears and deselects the second input and disables it. Unchecking only
        // re-enables it; the cleared text is not restored.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            binding.secondInput.apply {
                this.isEnabled = !isChecked
                if (isChecked) {
                    text = null
                    isSelected = false
                }
            }
            afterRegisterCheckListener?.onAfterRegisterCheck(isChecked)
        }

        registerFragmentResultListener()
        ta.recycle()
    }

    fun setOnAfterRegisterCheckListener(onAfterRegisterCheckListener: AfterRegisterCheckListener) {
        afterRegisterCheckListener = onAfterRegisterCheckListener
    }

    fun setOnFenneViaValidateListener(onFenneViaValidateListener: FenneViaValidateListener) {
        fenneViaValidateListener = onFenneViaValidateListener
    }

    private fun registerFragmentResultListener() {
        // If the context does not resolve to a FragmentActivity, no listener is registered and
        // dialog results are never received. The listener is bound to the activity's lifecycle.
        val activity = context.getActivity()
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.setFragmentResultListener(fragmentTag, activity) { _, bundle ->
                val cardData = bundle.getCharArray("SECURITY_DATA") ?: return@setFragmentResultListener
                validateSsn(cardData)
            }
        }
    }

    fun showFenneViaDialog() {
        // The dialog's result is delivered under fragmentTag to the listener that init registered.
        val dialog =
            FenneViaDialog.newInstance(
                PasswordAddType.QR_SSN,
                FenneViaType.SSN,
                requestKey = fragmentTag,
            )
        (context.getActivity() as FragmentActivity).run {
            dialog.show(supportFragmentManager, "FenneViaDialog")
        }
    }

    fun validateSsn(ssn: CharArray) {
        val frontBirthDate = binding.firstInput.text.toString()
        // When the birth date reports that it needs no validation, the checksum is skipped and the
        // input counts as valid.
        val isNeedNotValidationDate = BirthDate(frontBirthDate).isNeedNotValidationDate
        // Front birth date digits followed by the entered back digits
        val fullSsn = frontBirthDate.toCharArray() + ssn
        val validator = ChecksumValidator(fullSsn)
        val isValid =
            if (isNeedNotValidationDate) {
                true
            } else {
                validator.isValid()
            }
        // The selected state of the second input marks whether the number passed.
        binding.secondInput.isSelected = isValid

        if (isValid) {
            // On success a fixed completion string is shown instead of the digits.
            binding.secondInput.setText(context.getString(StringResources.ssnInputComplete))
        } else {
            binding.secondInput.text = null
        }

        fenneViaValidateListener?.run {
            // Exempt dates return the raw combined digits; all other dates return whatever
            // getDigitsIfValid gives.
            val returnSsn =
                if (isNeedNotValidationDate) {
                    fullSsn
                } else {
                    validator.getDigitsIfValid()
                }
            onFenneViaValidated(isValid, returnSsn)
        }
    }

    interface FenneViaValidateListener {
        fun onFenneViaValidated(isValid: Boolean, fenneVia: CharArray?)
    }

    interface AfterRegisterCheckListener {
        fun onAfterRegisterCheck(isChecked: Boolean)
    }

    enum class EnableState {
        ENABLE, DISABLE
    }
}
