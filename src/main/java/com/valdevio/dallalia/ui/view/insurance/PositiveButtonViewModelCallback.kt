package com.valdevio.dallalia.ui.view.insurance

/**
 * Four callbacks are required; only documentListViewModel defaults to a no-op.
 */
data class PositiveButtonViewModelCallback(
    val agreementViewModel: () -> Unit,
    val informationVerifyViewModel: () -> Unit,
    val accountVerifyViewModel: () -> Unit,
    val diseaseViewModel: () -> Unit,
    val documentListViewModel: () -> Unit = {}
)
