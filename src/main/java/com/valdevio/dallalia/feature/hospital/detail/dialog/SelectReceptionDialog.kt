/*
 * Shows a bottom sheet built from a SelectReceptionPayload given to newInstance, and turns a tap
 * on one of its rows into a fragment result. The arguments flow from newInstance to onViewCreated,
 * where bindPayload fills the texts and enabled states and wires the clicks. The receipt row sends
 * SelectReceptionDateResult.Today and the reservation row sends OtherDay. Both go under
 * REQUEST_KEY_SELECT_RECEPTION_DATE and KEY_RESULT, and then the sheet dismisses itself. The close
 * icon only dismisses.
 */
package com.valdevio.dallalia.feature.hospital.detail.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.click.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.EditRecorder
import theme.ThemeIds

class SelectReceptionDialog : BottomSheetDialogFragment() {

    private var _binding: EditRecorder? = null
    /**
     * This is non-null only between onCreateView and onDestroyView, and reading it outside that
     * span throws NullPointerException through !!.
     */
    val binding: EditRecorder get() = _binding!!

    override fun getTheme(): Int = ThemeIds.BOTTOM_SHEET_DIALOG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EditRecorder.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference to the view tree so the binding does not outlive the view while the
        // fragment instance stays alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPayload()
    }

    private fun bindPayload() {
        // Throws IllegalStateException if the fragment has no arguments, as happens when it is
        // built without newInstance.
        val bundle = requireArguments()
        // The typed getParcelable overload exists from API 33 on
        val parcelable = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(ARG_PAYLOAD, SelectReceptionPayload::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<SelectReceptionPayload>(ARG_PAYLOAD)
        }
        // Fails fast with NullPointerException when the PAYLOAD entry is missing.
        val payload = parcelable!!
        // A disabled view does not get touch clicks, so with enabled false the Today result below
        // can't be sent by tapping. The reservation row is never disabled here.
        binding.layoutReceipt.isEnabled = payload.enabled
        binding.tvReceiptTitle.text = payload.title
        binding.tvReceiptTitle.isEnabled = payload.enabled
        binding.tvReceiptDescription.text = payload.description
        binding.tvReceiptDescription.isEnabled = payload.enabled
        binding.imgReceiptChevron.isSelected = payload.enabled
        binding.ivClose.setOnClickListener(DebouncedClickListener(500) { dismiss() })
        binding.layoutReceipt.setOnClickListener(DebouncedClickListener(500) {
            // The result goes to the listener registered for this request key. The bundle holds
            // the Parcelable under KEY_RESULT.
            setFragmentResult(
                requestKey = REQUEST_KEY_SELECT_RECEPTION_DATE,
                result = bundleOf(
                    KEY_RESULT to SelectReceptionDateResult.Today(
                        hospitalId = payload.hospitalId,
                        hospitalTitle = payload.hospitalTitle
                    )
                )
            )
            dismiss()
        })
        binding.layoutReservation.setOnClickListener(DebouncedClickListener(500) {
            setFragmentResult(
                requestKey = REQUEST_KEY_SELECT_RECEPTION_DATE,
                result = bundleOf(
                    KEY_RESULT to SelectReceptionDateResult.OtherDay(
                        hospitalId = payload.hospitalId,
                        hospitalTitle = payload.hospitalTitle
                    )
                )
            )
            dismiss()
        })
    }

    companion object {
        private const val ARG_PAYLOAD = "PAYLOAD"
        const val REQUEST_KEY_SELECT_RECEPTION_DATE = "SelectReceptionDateDialog"
        const val KEY_RESULT = "RESULT"

        fun newInstance(payload: SelectReceptionPayload): SelectReceptionDialog =
            SelectReceptionDialog().apply {
                // The payload travels as a Parcelable in the arguments bundle, so it comes back
                // with the fragment and is read again in bindPayload.
                arguments = bundleOf(ARG_PAYLOAD to payload)
            }
    }
}
