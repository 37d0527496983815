/*
 * Holds a hospital benefit whose title, price, sale price and comment are non-null strings.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

data class HospitalBenefitResponse(
    val title: String,
    val price: String,
    val salePrice: String,
    val comment: String
)
