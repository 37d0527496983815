/*
 * Has no fields and is not a data class, so equality is by identity.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model

class FetchAddress
