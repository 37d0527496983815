package com.valdevio.dallalia.ui.dialog

import android.view.LayoutInflater
import com.valdevio.dallalia.databinding.DialogReceptionDocumentSettingGuideBinding

/**
 * Function object that inflates the document setting guide binding from a LayoutInflater. It is
 * passed to the base dialog's constructor.
 */
object ReceptionPopupDocumentSettingGuideDialogInflater :
    (LayoutInflater) -> DialogReceptionDocumentSettingGuideBinding {
    override fun invoke(inflater: LayoutInflater): DialogReceptionDocumentSettingGuideBinding {
        return DialogReceptionDocumentSettingGuideBinding.inflate(inflater)
    }
}
