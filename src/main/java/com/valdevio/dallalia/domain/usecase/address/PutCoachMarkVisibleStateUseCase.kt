/*
 * Records in the repository whether the address coach mark has been shown.
 */
package com.valdevio.dallalia.domain.usecase.address

import repository.AddressRepository

class PutCoachMarkVisibleStateUseCase(private val addressRepository: AddressRepository) {

    operator fun invoke(value: Boolean) {
        addressRepository.setCoachMarkShown(value)
    }
}
