/*
 * Acts as a function from LayoutInflater to the SSN change dialog's binding. The base dialog takes
 * it in its constructor and calls it to build the view.
 */
package com.valdevio.dallalia.ui.dialog

import android.view.LayoutInflater
import com.valdevio.dallalia.databinding.DialogChangeSsnConfirmBinding

object ChangeSsnConfirmDialogInflater : (LayoutInflater) -> DialogChangeSsnConfirmBinding {
    override fun invoke(inflater: LayoutInflater): DialogChangeSsnConfirmBinding {
        return DialogChangeSsnConfirmBinding.inflate(inflater)
    }
}
