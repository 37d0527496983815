/*
 * Serializable bank account record whose three fields may each be null.
 */
package com.valdevio.dallalia.presentation.model.reception

import kotlinx.serialization.Serializable

@Serializable
data class Account(val bank: String?, val number: String?, val holder: String?)
