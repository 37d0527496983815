/*
 * Pairs a phone string with a serviceType string, both non-null.
 */
package com.valdevio.dallalia.data.model.common.network

data class SmsCertificationData(
    val phone: String,
    val serviceType: String
)
