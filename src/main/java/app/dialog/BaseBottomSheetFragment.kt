/*
 * Base class for bottom-sheet dialog fragments whose layout comes from a data-binding inflater
 * function that the subclass passes in. onCreateView inflates the binding and ties it to the view
 * lifecycle. onViewCreated then styles the window, calls the subclass's setupObservers and
 * initViews in that order, and opens the sheet fully expanded. A listener set through
 * setDismissListener hears about each dismissal, and sendScreenView records analytics screen
 * views.
 */
package app.dialog

import analytics.Analytics
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import app.global.AppGlobals
import app.logging.Logger
import theme.ThemeIds
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment<VB : ViewDataBinding>(private val inflater: (LayoutInflater) -> VB) :
	BottomSheetDialogFragment() {

	/**
	 * Optional listener, called from onDismiss before the base class handles the dismissal; each
	 * setDismissListener call replaces it rather than adding another.
	 */
	private var dismissListener: DialogInterface.OnDismissListener? = null
	/**
	 * Assigned in onCreateView, so reading it before then throws; subclasses use it from
	 * setupObservers and initViews.
	 */
	lateinit var binding: VB

	@CallSuper
	override fun onViewCreated(
		view: View, savedInstanceState: Bundle?,
	) {
		super.onViewCreated(view, savedInstanceState)
		// The window is styled before the subclass hooks run, and the transparent background
		// leaves the sheet's look to the inflated layout.
		setupWindow()
		setupObservers()
		initViews()
		expandBottomSheet()
	}

	private fun setupWindow() {
		dialog?.window?.setDimAmount(0.4f)
		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
	}

	abstract fun setupObservers()

	abstract fun initViews()

	override fun getTheme() = ThemeIds.BOTTOM_SHEET_DIALOG

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// Calls the constructor's function with the system inflater; setting lifecycleOwner lets
		// LiveData expressions in the layout follow the view lifecycle.
		binding = this.inflater(inflater)
		binding.lifecycleOwner = viewLifecycleOwner
		return binding.root
	}

	override fun onDestroyView() {
		// Unbinding before super stops binding updates while the view hierarchy is being torn
		// down.
		binding.unbind()
		super.onDestroyView()
	}

	fun setDismissListener(dismissListener: DialogInterface.OnDismissListener) {
		this.dismissListener = dismissListener
	}

	/**
	 * Logs a "view" event with screenName and, as the referring screen, the value currently in
	 * AppGlobals.locale, then stores screenName there. Calling with "A" and then "B" therefore
	 * sends "A" as the referrer on the second call.
	 */
	fun sendScreenView(screenName: String) {
		Logger.verbose("sendEvent : $screenName, refScreenName : ${AppGlobals.locale}")
		Analytics.logParams("view", arrayListOf(
			FirebaseEventParams(FirebaseEventProperty.SCREEN_NAME, screenName),
			FirebaseEventParams(FirebaseEventProperty.REF_SCREEN_NAME, AppGlobals.locale)))
		if (screenName != AppGlobals.locale) AppGlobals.locale = screenName
	}

	@CallSuper
	override fun onPause() {
		super.onPause()
		dialog?.window?.setWindowAnimations(-1)
	}

	@CallSuper
	override fun onDismiss(dialog: DialogInterface) {
		dismissListener?.onDismiss(dialog)
		super.onDismiss(dialog)
	}

	/**
	 * Opens the sheet fully and stops the user dragging it down to hide it; subclasses may
	 * override this. Does nothing when the dialog is not a BottomSheetDialog.
	 */
	protected open fun expandBottomSheet() {
		(dialog as? BottomSheetDialog)?.behavior?.apply {
			state = BottomSheetBehavior.STATE_EXPANDED
			isHideable = false
		}
	}
}
