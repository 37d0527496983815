/*
 * Supplies the reception info bottom sheet's view binding by inflating its generated binding class
 * from a LayoutInflater.
 */
package com.valdevio.dallalia.ui.dialog

import android.view.LayoutInflater
import com.valdevio.dallalia.databinding.DialogReceptionInfoBinding

object ReceptionInfoBindingInflater: (LayoutInflater) -> DialogReceptionInfoBinding {
    override fun invoke(inflater: LayoutInflater): DialogReceptionInfoBinding {
        return DialogReceptionInfoBinding.inflate(inflater)
    }
}
