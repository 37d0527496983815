/*
 * Shows a bottom sheet describing a ReceptionInfo passed in through the arguments under one shared
 * key. On setup it picks a waiting icon, shows or hides the waiting-time block, and builds the
 * auto-cancel message. The confirm button only dismisses the sheet.
 */
package com.valdevio.dallalia.ui.dialog

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.dialog.BaseBottomSheetFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.databinding.DialogReceptionInfoBinding
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionInfo
import app.shared.datetime.DateUtils
import org.joda.time.DateTime
import app.di.LayoutIds
import app.di.StringResources
import app.ui.setHtmlText
import app.util.FamilyParcelableHelper
import app.ui3.SingleClickListener

class ReceptionInfoDialog : BaseBottomSheetFragment<DialogReceptionInfoBinding>(ReceptionInfoBindingInflater) {

    val layoutId: Int = LayoutIds.dialogReceptionInfo

    /**
     * Throws if the arguments are missing or hold no ReceptionInfo under this key, so the sheet
     * must be built through newInstance. SDK 33 and later use the typed lookup.
     */
    val receptionInfo: ReceptionInfo by lazy {
        val bundle = requireArguments()
        val info = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable("RECEPTION_INFO", ReceptionInfo::class.java)
        } else {
            bundle.getSerializable("RECEPTION_INFO") as? ReceptionInfo
        }
        info!!
    }

    override fun initViews() {
        bindTreatWaitingIcon()
        bindWaitingTime()
        bindAutoCancelText()

        binding.btnConfirm.setOnClickListener(SingleClickListener(500) {
            dismiss()
        })
    }

    override fun setupObservers() {

    }

    private fun bindTreatWaitingIcon() {
        // A treatWaiting of 3 gives the few icon. A value of 6 or any negative value gives the
        // many icon.
        val icon: Drawable? =
            if (receptionInfo.treatWaiting in 0..5) ContextCompat.getDrawable(requireContext(), R.drawable.treatWaitingFewIcon)
            else ContextCompat.getDrawable(requireContext(), R.drawable.treatWaitingManyIcon)
        binding.iconView.setImageDrawable(icon)
    }

    fun bindWaitingTime() {
        // The block is shown unless FamilyParcelableHelper.isNew reports true for avgWaitTime.
        binding.clWaitingTime.visibility =  if(!FamilyParcelableHelper.isNew(receptionInfo.avgWaitTime))
            View.VISIBLE
        else
            View.GONE
    }

    fun bindAutoCancelText() {
        // A null hospitalAutoCancel, or a use flag that is false or null, falls through to the
        // unused message.
        val text = receptionInfo.hospitalAutoCancel?.let {
            if(it.use == true) {
                // Zero waiting is checked first, so it shows the trigger time even when delayTime
                // is also 0. Otherwise delayTime is shown in minutes: a delayTime of 120 gives 2.
                when {
                    receptionInfo.treatWaiting == 0 -> {
                        getString(
                            StringResources.autoCancelAtTriggerTime,
                            DateUtils.toAmPmHourMinuteShort(DateTime(receptionInfo.cancelTriggerTime))
                        )
                    }
                    it.delayTime == 0 -> getString(StringResources.autoCancelNoDelay)
                    else -> getString(StringResources.autoCancelDelayMinutes, (it.delayTime / 60))
                }
            } else {
                getString(StringResources.autoCancelUnused)
            }
        } ?: getString(StringResources.autoCancelUnused)

        binding.tvAutoCancel.setHtmlText(text)
    }

    companion object {
        fun newInstance(receptionInfo: ReceptionInfo) = ReceptionInfoDialog()
            .apply {
                // Uses the same key that receptionInfo reads back.
                arguments = bundleOf("RECEPTION_INFO" to receptionInfo)
            }
    }
}
