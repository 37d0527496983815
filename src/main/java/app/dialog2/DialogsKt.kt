/*
 * Shows confirmation dialogs with one or two buttons, choosing the content layout from which of a
 * title and a description are present. The two dispatchers, showConfirmDialog and
 * showSingleButtonDialog, test both texts for null or blank and forward to one leaf function per
 * combination. Each leaf wraps its button texts and colour resource ids into a
 * BaseDialog.ButtonType2 value and its text into a BaseDialog.DialogContent variant. It then hands
 * these, together with the callbacks, to ConfirmDialog.builder.show5. Colour parameters mostly
 * default to R.color.defaultButton.
 */
package app.dialog2

import android.content.Context
import resources.R

/**
 * The layout is chosen by blank checks, so text made only of spaces counts as missing. For
 * example, title "Delete?" with description "  " ends in showTitleDialog. When both are null or
 * blank, no branch runs, no dialog is shown and neither callback is ever invoked.
 */
fun showConfirmDialog(
	context: Context,
	title: CharSequence?,
	description: CharSequence?,
	submitButtonText: String,
	submitButtonColor: Int = R.color.defaultButton,
	cancelButtonText: String,
	cancelButtonColor: Int = R.color.defaultButton,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit,
	onClickCancelButton: () -> Unit
) {
	// Title, Content
	if (!title.isNullOrBlank() && !description.isNullOrBlank()) {
		// The negated isNullOrBlank checks smart-cast title and description to non-null
		// CharSequence inside this branch, which the leaf's non-null parameters require.
		showTitleDescriptionDialog(
			context = context,
			title = title,
			description = description,
			submitButtonText = submitButtonText,
			submitButtonColor = submitButtonColor,
			cancelButtonText = cancelButtonText,
			cancelButtonColor = cancelButtonColor,
			cancelable = cancelable,
			onClickSubmitButton = onClickSubmitButton,
			onClickCancelButton = onClickCancelButton
		)
	}
	// Title Only
	else if (!title.isNullOrBlank()) {
		showTitleDialog(
			context = context,
			title = title,
			submitButtonText = submitButtonText,
			submitButtonColor = submitButtonColor,
			cancelButtonText = cancelButtonText,
			cancelButtonColor = cancelButtonColor,
			cancelable = cancelable,
			onClickSubmitButton = onClickSubmitButton,
			onClickCancelButton = onClickCancelButton
		)
	}
	// Content Only
	else if (!description.isNullOrBlank()) {
		showDescriptionDialog(
			context = context,
			description = description,
			submitButtonText = submitButtonText,
			submitButtonColor = submitButtonColor,
			cancelButtonText = cancelButtonText,
			cancelButtonColor = cancelButtonColor,
			cancelable = cancelable,
			onClickSubmitButton = onClickSubmitButton,
			onClickCancelButton = onClickCancelButton
		)
	}
}

/**
 * Builds a two-button dialog showing both title and description. The submit and cancel callbacks
 * are handed on to show5 as given.
 */
fun showTitleDescriptionDialog(
	context: Context,
	title: CharSequence,
	description: CharSequence,
	submitButtonText: String,
	submitButtonColor: Int = R.color.defaultButton,
	cancelButtonText: String,
	cancelButtonColor: Int = R.color.defaultButton,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit,
	onClickCancelButton: () -> Unit
) {
	// Each colour travels inside its own button object, SubmitButton or CancelButton, so the two
	// buttons can be coloured independently.
	ConfirmDialog.builder.show5(
		context = context,
		buttonType = BaseDialog.ButtonType2.DoubleButton(
			submitButton = BaseDialog.SubmitButton(
				text = submitButtonText,
				color = submitButtonColor
			),
			cancelButton = BaseDialog.CancelButton(
				text = cancelButtonText,
				color = cancelButtonColor
			)
		),
		content = BaseDialog.DialogContent.TitleWithDescription(
			title = BaseDialog.TitleText(title),
			description = BaseDialog.DescriptionText(description)
		),
		cancelable = cancelable,
		onClickSubmitButton = onClickSubmitButton,
		onClickCancelButton = onClickCancelButton
	)
}

/**
 * Shows a description-only dialog with submit and cancel buttons. Both colours fall back to
 * R.color.defaultButton.
 */
fun showDescriptionDialog(
	context: Context,
	description: CharSequence,
	submitButtonText: String,
	submitButtonColor: Int = R.color.defaultButton,
	cancelButtonText: String,
	cancelButtonColor: Int = R.color.defaultButton,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit,
	onClickCancelButton: () -> Unit
) {
	ConfirmDialog.builder.show5(
		context = context,
		buttonType = BaseDialog.ButtonType2.DoubleButton(
			submitButton = BaseDialog.SubmitButton(
				text = submitButtonText,
				color = submitButtonColor
			),
			cancelButton = BaseDialog.CancelButton(
				text = cancelButtonText,
				color = cancelButtonColor
			)
		),
		content = BaseDialog.DialogContent.OnlyDescription(
			description = BaseDialog.DescriptionText(description)
		),
		cancelable = cancelable,
		onClickSubmitButton = onClickSubmitButton,
		onClickCancelButton = onClickCancelButton
	)
}

/**
 * This is the single-button form. Only a submit button is built, and no cancel callback is passed
 * to show5.
 */
fun showDescriptionSingleButtonDialog(
	context: Context,
	description: CharSequence,
	submitButtonText: String,
	submitButtonColor: Int = R.color.defaultButton,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit
) {
	// Pairs OnlyDescription content with a SingleButton button type. The description is wrapped in
	// BaseDialog.DescriptionText exactly as in the two-button version.
	ConfirmDialog.builder.show5(
		context = context,
		buttonType = BaseDialog.ButtonType2.SingleButton(
			submitButton = BaseDialog.SubmitButton(
				text = submitButtonText,
				color = submitButtonColor
			)
		),
		content = BaseDialog.DialogContent.OnlyDescription(
			description = BaseDialog.DescriptionText(description)
		),
		cancelable = cancelable,
		onClickSubmitButton = onClickSubmitButton
	)
}

/**
 * Unlike the other two-button leaves, both colour parameters are required here. showConfirmDialog
 * supplies its own values, which default to R.color.defaultButton.
 */
fun showTitleDialog(
	context: Context,
	title: CharSequence,
	submitButtonText: String,
	submitButtonColor: Int,
	cancelButtonText: String,
	cancelButtonColor: Int,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit,
	onClickCancelButton: () -> Unit
) {
	ConfirmDialog.builder.show5(
		context = context,
		buttonType = BaseDialog.ButtonType2.DoubleButton(
			submitButton = BaseDialog.SubmitButton(
				text = submitButtonText,
				color = submitButtonColor
			),
			cancelButton = BaseDialog.CancelButton(
				text = cancelButtonText,
				color = cancelButtonColor
			)
		),
		content = BaseDialog.DialogContent.OnlyTitle(
			title = BaseDialog.TitleText(title)
		),
		cancelable = cancelable,
		onClickSubmitButton = onClickSubmitButton,
		onClickCancelButton = onClickCancelButton
	)
}

/**
 * Title-only counterpart of showDescriptionSingleButtonDialog. Its colour parameter also has no
 * default; showSingleButtonDialog fills it from its own defaulted argument.
 */
fun showTitleSingleButtonDialog(
	context: Context,
	title: CharSequence,
	submitButtonText: String,
	submitButtonColor: Int,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit
) {
	ConfirmDialog.builder.show5(
		context = context,
		buttonType = BaseDialog.ButtonType2.SingleButton(
			submitButton = BaseDialog.SubmitButton(
				text = submitButtonText,
				color = submitButtonColor
			)
		),
		content = BaseDialog.DialogContent.OnlyTitle(
			title = BaseDialog.TitleText(title)
		),
		cancelable = cancelable,
		onClickSubmitButton = onClickSubmitButton
	)
}

/**
 * Single-button dispatcher with the same blank rules as showConfirmDialog. Both texts present
 * gives the title-with-description layout, and one present gives that one alone. With neither
 * present, nothing is shown and onClickSubmitButton is never called.
 */
fun showSingleButtonDialog(
	context: Context,
	title: CharSequence?,
	description: CharSequence?,
	submitButtonText: String,
	submitButtonColor: Int = R.color.defaultButton,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit
) {
	// Title, Content
	if (!title.isNullOrBlank() && !description.isNullOrBlank()) {
		showTitleDescriptionSingleButtonDialog(
			context = context,
			title = title,
			description = description,
			submitButtonText = submitButtonText,
			submitButtonColor = submitButtonColor,
			cancelable = cancelable,
			onClickSubmitButton = onClickSubmitButton
		)
	}
	// Title Only
	else if (!title.isNullOrBlank()) {
		showTitleSingleButtonDialog(
			context = context,
			title = title,
			submitButtonText = submitButtonText,
			submitButtonColor = submitButtonColor,
			cancelable = cancelable,
			onClickSubmitButton = onClickSubmitButton
		)
	}
	// Content Only
	else if (!description.isNullOrBlank()) {
		showDescriptionSingleButtonDialog(
			context = context,
			description = description,
			submitButtonText = submitButtonText,
			submitButtonColor = submitButtonColor,
			cancelable = cancelable,
			onClickSubmitButton = onClickSubmitButton
		)
	}
}

/**
 * Pairs title-with-description content with a single submit button. It is reached from
 * showSingleButtonDialog when both texts are non-blank.
 */
fun showTitleDescriptionSingleButtonDialog(
	context: Context,
	title: CharSequence,
	description: CharSequence,
	submitButtonText: String,
	submitButtonColor: Int = R.color.defaultButton,
	cancelable: Boolean,
	onClickSubmitButton: () -> Unit
) {
	ConfirmDialog.builder.show5(
		context = context,
		buttonType = BaseDialog.ButtonType2.SingleButton(
			submitButton = BaseDialog.SubmitButton(
				text = submitButtonText,
				color = submitButtonColor
			)
		),
		content = BaseDialog.DialogContent.TitleWithDescription(
			title = BaseDialog.TitleText(title),
			description = BaseDialog.DescriptionText(description)
		),
		cancelable = cancelable,
		onClickSubmitButton = onClickSubmitButton
	)
}
