package com.valdevio.dallalia.ui.view.insurance

import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType

/**
 * Four callbacks are required, each starting its step's check and giving the step to show;
 * only documentListViewModel defaults to a no-op.
 */
data class PositiveButtonViewModelCallback(
    val agreementViewModel: () -> FragmentType?,
    val informationVerifyViewModel: () -> FragmentType?,
    val accountVerifyViewModel: () -> FragmentType?,
    val diseaseViewModel: () -> FragmentType?,
    val documentListViewModel: () -> Unit = {}
)
