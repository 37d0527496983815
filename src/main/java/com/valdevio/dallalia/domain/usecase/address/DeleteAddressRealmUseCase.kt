/*
 * Invoking it delegates to the repository's clearAddresses and returns that call's result
 * unchanged.
 */
package com.valdevio.dallalia.domain.usecase.address

import repository.AddressRepository

class DeleteAddressRealmUseCase(
    private val addressRepository: AddressRepository
) {

    operator fun invoke() =
        addressRepository.clearAddresses()

}
