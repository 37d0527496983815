/*
 * Maps the parcelable address kind to the entity's AddressType: Home becomes HOME and Others
 * becomes OTHER.
 */
@file:JvmName("InputAddressTypeKt")

package com.valdevio.dallalia.presentation.model.address

import com.valdevio.dallalia.shared.model.address.AddressesEntity

fun InputAddressType.mapToAddressType(): AddressesEntity.Response.Item.AddressType =
    when (this) {
        InputAddressType.Home -> AddressesEntity.Response.Item.AddressType.HOME
        InputAddressType.Others -> AddressesEntity.Response.Item.AddressType.OTHER
    }
