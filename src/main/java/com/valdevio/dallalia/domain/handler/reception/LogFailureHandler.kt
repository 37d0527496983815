/*
 * On any error, clears the session through the handler's userManagerInterceptor; nothing is
 * emitted.
 */
package com.valdevio.dallalia.domain.handler.reception

import kotlinx.coroutines.flow.FlowCollector

internal class LogFailureHandler(
    private val handler: ReceptionContainerMutationHandler,
) {

    suspend fun FlowCollector<*>.handle(error: Throwable) {
        handler.userManagerInterceptor().clearSession()
    }
}
