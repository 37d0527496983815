/*
 * Inflates the family type dialog's binding from a LayoutInflater for the base dialog.
 */
package com.valdevio.dallalia.ui.dialog

import android.view.LayoutInflater
import com.valdevio.dallalia.databinding.DialogFamilyTypeBinding

object FamilyTypeDialogInflater : (LayoutInflater) -> DialogFamilyTypeBinding {
    override fun invoke(inflater: LayoutInflater): DialogFamilyTypeBinding {
        return DialogFamilyTypeBinding.inflate(inflater)
    }
}
