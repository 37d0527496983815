/*
 * Lists four fixed office states as singletons, so a when over it can be exhaustive.
 */
package com.valdevio.dallalia.shared.model.hospital.detail

sealed class OfficeState {

    object CloseDay : OfficeState()

    object TimeBefore : OfficeState()

    object TimeAfter : OfficeState()

    object Open : OfficeState()
}
