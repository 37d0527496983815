/*
 * Shows a notice dialog that the user can't cancel and that closes when the title text is tapped.
 * If the checkbox is ticked at that moment, true is saved under "FAMILY_RECEIPT_NOTICE" in the
 * injected preference store.
 */
package com.valdevio.dallalia.ui.dialog

import android.os.Bundle
import android.view.View
import com.valdevio.dallalia.databinding.DialogFamilyReceiptNoticeBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import preference.PreferenceStore
import app.di.LayoutIds

@AndroidEntryPoint
class FamilyReceiptNoticeDialog :
    Hilt_FamilyReceiptNoticeDialog<DialogFamilyReceiptNoticeBinding>(DialogFamilyReceiptNoticeBinding::inflate) {

    companion object {
        fun newInstance() = FamilyReceiptNoticeDialog()
    }

    @Inject
    lateinit var sharedPreference: PreferenceStore

    @JvmField
    val layoutId: Int = LayoutIds.familyReceiptNotice

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer close the dialog, so onConfirmClick is the only
        // way out.
        isCancelable = false
        binding.titleText.setOnClickListener( ::onConfirmClick )
    }

    private fun onConfirmClick( view: View ){
        with( binding ){
            // An unticked box writes nothing, so any value already stored under this key stays as
            // it is.
            if( checkBox.isChecked ) sharedPreference.putBoolean( "FAMILY_RECEIPT_NOTICE", true )
        }

        dismiss()
    }
}
