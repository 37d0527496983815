/*
 * Declares two callback-style invocations, one taking identity details and one a token, each
 * reporting a typed result or a bare failure.
 */
package com.valdevio.dallalia.domain.usecase.certification

interface CertificationUseCase<T>  {
    fun invoke(
        name: String,
        phone: String,
        birthDate: String,
        gender: String,
        ci: String,
        di: String,
        type: String,
        onSuccess: (T) -> Unit,
        onFailure: () -> Unit
    )

    fun invoke(token: String, onSuccess : (T) -> Unit, onFailure : () -> Unit)
}
