/*
 * Supplies view model creation extras: the given producer's result when it exists and returns
 * non-null, otherwise the host activity's default extras.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
