/*
 * Function object that inflates the QR confirmation binding from a LayoutInflater. It is handed to
 * the base dialog's constructor.
 */
package com.valdevio.dallalia.ui.dialog

import android.view.LayoutInflater
import com.valdevio.dallalia.databinding.DialogCreateQrConfirmBinding

object CreateQRConfirmDialogInflater : (LayoutInflater) -> DialogCreateQrConfirmBinding {
    override fun invoke(inflater: LayoutInflater): DialogCreateQrConfirmBinding {
        return DialogCreateQrConfirmBinding.inflate(inflater)
    }
}
