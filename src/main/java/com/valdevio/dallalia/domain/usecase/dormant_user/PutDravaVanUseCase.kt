/*
 * Passes a nullable string to the user repository's putDravaVan and returns its Single of an auth
 * token response unchanged.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user

import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import io.reactivex.Single
import repository.UserRepository

class PutDravaVanUseCase(
    private val userRepository: UserRepository
) {
    operator fun invoke(params: String?): Single<DdocdocAuthToken.Response> {
        return userRepository.putDravaVan(params)
    }
}
