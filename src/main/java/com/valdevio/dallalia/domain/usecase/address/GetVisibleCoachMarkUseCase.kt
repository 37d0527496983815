/*
 * Reports, straight from the repository, whether the address coach mark has already been shown.
 */
package com.valdevio.dallalia.domain.usecase.address

import repository.AddressRepository

class GetVisibleCoachMarkUseCase(
    private val getAddressRepository: AddressRepository
) {
    operator fun invoke(): Boolean = getAddressRepository.isCoachMarkShown()
}
