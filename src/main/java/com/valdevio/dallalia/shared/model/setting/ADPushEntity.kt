/*
 * Carries advertising push consent: a response with the flag and its change time, and a request
 * that sets the flag.
 */
package com.valdevio.dallalia.shared.model.setting

sealed class ADPushEntity {
    data class Response(
        val enablePush: Boolean,
        val changedDate: Long
    ) : ADPushEntity() {
        companion object{
            /**
             * EMPTY has push disabled and changedDate zero.
             */
            val EMPTY = Response(false, 0)
        }
    }

    data class Request(
        val allowedADPush: Boolean
    ) : ADPushEntity()
}
