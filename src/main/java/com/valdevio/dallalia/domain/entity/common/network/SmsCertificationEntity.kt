/*
 * Pairs a non-null phone number with a non-null service type.
 */
package com.valdevio.dallalia.domain.entity.common.network

data class SmsCertificationEntity(
    val phone: String,
    val serviceType: String
)
