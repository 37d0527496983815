/*
 * Shows a bottom sheet with the trial membership popup image taken from remote preferences, and
 * closes when its button is tapped; it observes nothing.
 */
package com.valdevio.dallalia.ui.view.membership.web

import app.dialog.BaseBottomSheetFragment
import app.di.LayoutIds
import app.global.AppGlobals
import com.valdevio.dallalia.databinding.DialogBottomTrialMembershipInfoBinding
import com.bumptech.glide.Glide

class TrialMembershipInfoBottomSheet() : BaseBottomSheetFragment<DialogBottomTrialMembershipInfoBinding>(DialogBottomTrialMembershipInfoBinding::inflate) {
	companion object {
		fun create() = TrialMembershipInfoBottomSheet()
	}

	val layoutRes = LayoutIds.trialMembershipInfo


	override fun setupObservers() {
	}

	override fun initViews() {
		// Cancels any earlier load into this image view first, so an older request cannot replace
		// the new image.
		Glide.with(requireContext()).clear(binding.imageView)
		Glide.with(requireContext())
			.load(AppGlobals.remotePref?.trialMembership?.trialPopupImageUrl)
			.into(binding.imageView)

		binding.button.setOnClickListener { dismiss() }
	}
}
