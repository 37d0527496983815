/*
 * Holds a phone number, certification number and service type, all non-null.
 */
package com.valdevio.dallalia.domain.entity.common.network

data class SmsCertificationCheckEntity(
    val phone: String,
    val certNum: String,
    val serviceType: String
)
