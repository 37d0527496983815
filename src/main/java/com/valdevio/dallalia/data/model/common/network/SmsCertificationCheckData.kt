/*
 * Bundles phone, certNum and serviceType into one immutable value with structural equality.
 */
package com.valdevio.dallalia.data.model.common.network

data class SmsCertificationCheckData(
    val phone: String,
    val certNum: String,
    val serviceType: String,
)
