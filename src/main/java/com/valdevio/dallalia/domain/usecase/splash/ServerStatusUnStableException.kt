/*
 * Exception that carries a server status response, exposed as serverStatus, for whoever catches
 * it.
 */
package com.valdevio.dallalia.domain.usecase.splash

import com.valdevio.dallalia.shared.model.splash.ServerStatusEntity

class ServerStatusUnStableException(
    val serverStatus: ServerStatusEntity.Response
) : Exception()
