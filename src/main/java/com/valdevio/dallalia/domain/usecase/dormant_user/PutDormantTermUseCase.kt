/*
 * Delegates setting a dormant term, given a possibly null token and an integer term, to the user
 * repository.
 */
package com.valdevio.dallalia.domain.usecase.dormant_user

import io.reactivex.Completable
import repository.UserRepository

class PutDormantTermUseCase(
    private val userRepository: UserRepository
) {
    operator fun invoke(token: String?, dormantTerm: Int): Completable {
        return userRepository.putDormantTerm(token, dormantTerm)
    }
}
