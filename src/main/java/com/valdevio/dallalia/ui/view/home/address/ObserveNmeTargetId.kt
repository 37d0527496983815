/*
 * Passes each target id to NmeTargetIdCollector, cancelling handling of a superseded value.
 */
package com.valdevio.dallalia.ui.view.home.address

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AddressSectionFragment.observeNmeTargetId() {
    viewModel.nmeTargetIdFlow
        .collectLatest(NmeTargetIdCollector(this))
}
