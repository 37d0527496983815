/*
 * Hospital title and address are required; tel and token default to null.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class ServiceWantBody(
        val hospitalTitle: String,
        val hospitalTel: String? = null,
        val hospitalAddress: String,
        val token: String? = null)
