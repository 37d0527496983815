/*
 * Specializes SuspendUseCase so that execute returns a Flow of Out values.
 */
package com.valdevio.dallalia.domain.usecase.base.flow

import com.valdevio.dallalia.domain.usecase.base.SuspendUseCase
import kotlinx.coroutines.flow.Flow

interface FlowUseCase<in Params, out Out> : SuspendUseCase<Params, Flow<Out>>
