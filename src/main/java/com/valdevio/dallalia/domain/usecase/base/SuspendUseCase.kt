/*
 * Contract for a use case that maps Params to Out through execute.
 */
package com.valdevio.dallalia.domain.usecase.base

interface SuspendUseCase<in Params, out Out> {
    fun execute(params: Params): Out
}
