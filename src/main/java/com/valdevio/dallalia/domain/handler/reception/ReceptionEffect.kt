/*
 * Button readiness: Idle counts as unfinished, Cleared as complete.
 */
package com.valdevio.dallalia.domain.handler.reception

sealed class ReceptionEffect {
    object Idle : ReceptionEffect()
    object Cleared : ReceptionEffect()
}
