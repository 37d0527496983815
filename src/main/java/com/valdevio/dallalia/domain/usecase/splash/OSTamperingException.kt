/*
 * Error that fetching reports when the OS tampering check finds tampering.
 */
package com.valdevio.dallalia.domain.usecase.splash

class OSTamperingException(override val message: String?) : Exception(message)
