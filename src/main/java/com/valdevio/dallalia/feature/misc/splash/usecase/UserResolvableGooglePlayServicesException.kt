/*
 * Internal exception type that carries an integer result code and no message.
 */
package com.valdevio.dallalia.feature.misc.splash.usecase

internal class UserResolvableGooglePlayServicesException(
    val resultCode: Int
) : Exception()
