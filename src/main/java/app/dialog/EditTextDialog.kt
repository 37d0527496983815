/*
 * Bottom-aligned, full-width dialog with one text field, a title, a clear button and a confirm
 * label, which returns the entered value through confirmClickListener. onCreate inflates the
 * layout and applies the constructor options: suffix stripping, numeric input, maximum length, and
 * text-change flows that toggle the clear button and, when highlighting is on, the confirm label.
 * Tapping the label or pressing the keyboard's Done action validates and trims the text, calls the
 * listener and dismisses. dismiss hides the keyboard, detaches the watcher and runs
 * onDismissCallback.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.di.DialogTheme
import app.helpers.DecimalInputFilter
import app.scroll.textChanges
import app.ui.DisplayUtil
import app.ui.binding3.EditBinding
import app.ui.showToast
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireInputType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EditTextDialog(
	context: Context,
	private val title: String,
	private val hint: String,
	private val confirmBtnText: String,
	private val confirmClickListener: (value: String?) -> Unit,
	private val initialText: String? = null,
	private val suffix: String? = null,
	private val inputType: QuestionnaireInputType? = null,
	private val isHighlightEnabled: Boolean = false,
	private val maxLength: Int = 0,
	private val textWatcher: TextWatcher? = null,
	private val onDismissCallback: (() -> Unit)? = null,
) : BaseDialog(context, DialogTheme.EDIT_TEXT) {

	init {
		requestWindowFeature(Window.FEATURE_NO_TITLE)
		window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		window?.setGravity(Gravity.BOTTOM)
	}

	private lateinit var binding: EditBinding

	private fun onCloseClicked(view: View) {
		dismiss()
	}

	/**
	 * Done is routed through the confirm label's click, so it passes the same isSelected check and
	 * validation as a tap; other actions return false and are left to the system.
	 */
	private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
		return if (actionId == EditorInfo.IME_ACTION_DONE) {
			binding.labelText.callOnClick()
			return true
		} else false
	}

	private fun onClearClicked(view: View) {
		binding.inputField.setText(null)
	}

	private fun onConfirmClicked(view: View) {
		// The label's selected state gates confirmation. It is always true when highlighting is
		// off; otherwise it is true only while the field has text, so an empty field cannot be
		// confirmed.
		if (view.isSelected) {
			if(!binding.inputField.text.isNullOrEmpty()){
				// For numeric fields with the ℃ suffix, the value must parse and lie between 30
				// and 42 inclusive. For example, 36.5 passes, while 29 or unparsable text shows a
				// toast and keeps the dialog open.
				if(inputType == QuestionnaireInputType.NUMBER && !suffix.isNullOrEmpty()){
					val temperature = binding.inputField.text.toString().toFloatOrNull()
					if (suffix == "℃" && (temperature == null || !(30f <= temperature && temperature <= 42f))) {
						context.showToast("30℃ ~ 42℃ 사이의 온도를 입력해주세요.")
						return
					}
				}
				var retVal: String = binding.inputField.text.toString()
				// Drop a trailing decimal point
				if (binding.inputField.text.toString().last().toString() == ".") {
					// For example, "36." is passed on as "36".
					retVal =
						retVal.substring(0 until binding.inputField.text!!.length - 1)
				} else retVal = binding.inputField.text.toString()
				confirmClickListener(retVal)
				dismiss()
			}else{
				// An empty field, reachable here only when highlighting is off, reports null
				// rather than an empty string.
				confirmClickListener(null)
				dismiss()
			}
		}
	}

	/**
	 * Hides the keyboard while the field's window token is still valid, before super.dismiss
	 * removes the window; the watcher added in onCreate is detached here.
	 */
	override fun dismiss() {
		hideKeyboard()
		textWatcher?.also {
			binding.inputField.removeTextChangedListener(it)
		}
		onDismissCallback?.invoke()
		super.dismiss()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = EditBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setDialogSize(DisplayUtil.getScreenWidth())
		binding.icon.setOnClickListener(::onCloseClicked)
		textWatcher?.also {
			binding.inputField.addTextChangedListener(it)
		}
		setTitle(title)
		setHint(hint)
		setupConfirmButton()
		if (maxLength > 0) setMaxLength(maxLength)
		// With a suffix, the field displays the suffix itself, so it is cut from initialText
		// ("36.5℃" becomes "36.5"). Numeric fields then get DecimalInputFilter; assigning filters
		// replaces the whole array, including any length filter set just above.
		if (suffix != null) {
			binding.inputField.suffix = suffix
			binding.inputField.setText(initialText?.replace(suffix, ""))

			if (inputType == QuestionnaireInputType.NUMBER)
				binding.inputField.filters =
					arrayOf(DecimalInputFilter())
		} else {
			binding.inputField.setText(initialText)
			// Without a suffix, the clear button's first visibility follows initialText; with one,
			// it waits for the text-change flow below.
			binding.rightLayout.visibility =
				if (initialText.isNullOrEmpty()) View.GONE else View.VISIBLE
		}
		binding.inputField.setOnEditorActionListener(::onEditorAction)
		// Numeric fields accept signed decimals; every other case, including a null inputType, is
		// plain text.
		binding.inputField.inputType = if (inputType == QuestionnaireInputType.NUMBER) {
			InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
		} else {
			InputType.TYPE_CLASS_TEXT
		}
		// Re-evaluates the clear button's visibility from the field length on each text change.
		binding.inputField.textChanges()
			.onEach { binding.rightLayout.visibility = if (binding.inputField.length() > 0) View.VISIBLE else View.GONE }
			.launchIn(CoroutineScope(Dispatchers.Main))
		if (isHighlightEnabled) {
			binding.inputField.textChanges()
				.onEach { binding.labelText.isSelected = binding.inputField.length() > 0 }
				.launchIn(CoroutineScope(Dispatchers.Main))
		} else binding.labelText.isSelected = true
		binding.rightLayout.setOnClickListener(::onClearClicked)
		// Posting defers the keyboard request until the field has been attached to its window.
		binding.inputField.post(::showKeyboardOnPost)
	}

	private fun showKeyboardOnPost() {
		showKeyboard()
	}

	override fun show() {
		// Skips showing when the owner activity is finishing; with no owner activity set, it shows
		// normally.
		if (!(ownerActivity?.isFinishing == true)) super.show()
	}

	private fun setupConfirmButton() {
		binding.labelText.text = confirmBtnText
		binding.labelText.setOnClickListener(::onConfirmClicked)
	}

	fun setHint(hint: String?) {
		binding.inputField.hint = hint
	}

	fun setTitle(title: String) {
		binding.helperText.text = title
	}

	/**
	 * Replaces every existing filter with a single length filter.
	 */
	fun setMaxLength(maxLength: Int) {
		val fArray = arrayOfNulls<InputFilter>(1)
		fArray[0] = InputFilter.LengthFilter(maxLength)
		binding.inputField.filters = fArray
	}

	private fun hideKeyboard() {
		val imm = context.getSystemService(InputMethodManager::class.java)
		imm?.hideSoftInputFromWindow(binding.inputField.windowToken, 0)
	}

	fun showKeyboard() {
		val imm = context.getSystemService(InputMethodManager::class.java)
		imm?.showSoftInput(binding.inputField, 0)
	}

}
