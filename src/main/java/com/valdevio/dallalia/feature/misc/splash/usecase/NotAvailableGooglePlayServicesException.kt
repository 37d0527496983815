/*
 * Internal exception type that carries only a message string.
 */
package com.valdevio.dallalia.feature.misc.splash.usecase

internal class NotAvailableGooglePlayServicesException(message: String) : Exception(message)
