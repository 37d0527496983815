/*
 * Generic contract where execute turns one Params value into an Out result.
 */
package com.valdevio.dallalia.domain.usecase.base

interface UseCase<in Params, out Out> {
    fun execute(params: Params): Out
}
