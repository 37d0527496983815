package com.valdevio.dallalia.presentation.model.user

import com.valdevio.dallalia.shared.model.address.AddressEntity

//ui to data
fun Address.mapToAddressEntity(): AddressEntity=
    AddressEntity(
        base = base,
        detail = detail,
        zipCode = zipCode,
        bCode = bCode
    )

//data to ui
fun AddressEntity.mapToAddress(): Address=
    Address(
        base = base,
        detail = detail,
        zipCode = zipCode,
        bCode = bCode
    )
