/*
 * Converts a response Item or an AddressResult into a SaveAddressEntity.Request field by field.
 */
@file:JvmName("SaveAddressEntityKt")

package com.valdevio.dallalia.shared.model.address

/**
 * Item.name becomes title, and the nested position supplies lat and lng.
 */
fun AddressesEntity.Response.Item.mapToSaveAddress() =
    SaveAddressEntity.Request(
        id = this.id,
        title = this.name,
        type = this.type,
        lat = this.position.lat,
        lng = this.position.lng
    )

fun AddressResult.mapToSaveAddress() =
    SaveAddressEntity.Request(
        id = this.id,
        title = this.title,
        type = this.type,
        lat = this.lat,
        lng = this.lng
    )
