/*
 * Holds five step callbacks that each default to a no-op, so callers set only the ones they need.
 */
package com.valdevio.dallalia.ui.view.insurance

/**
 * Unlike PositiveButtonViewModelCallback, these return nothing, so no next step is given back.
 */
data class ViewModelCallback(
    val agreementViewModel: () -> Unit = {},
    val informationVerifyViewModel: () -> Unit = {},
    val diseaseViewModel: () -> Unit = {},
    val accountViewModel: () -> Unit = {},
    val documentListViewModel: () -> Unit = {}
)
