/*
 * Declares a password contract on CompletableUseCase, typed by Params, plus a modify call that
 * takes a known-password body and returns a Completable.
 */
package com.valdevio.dallalia.domain.usecase.password

import com.valdevio.dallalia.domain.entity.user.UserResetPasswordEntity
import com.valdevio.dallalia.domain.usecase.base.observable.CompletableUseCase
import io.reactivex.rxjava3.core.Completable

interface CompletablePasswordUseCase :
    CompletableUseCase<CompletablePasswordUseCase.Params> {
    /**
     * Bundles the query, path and forgotten-password body into one value.
     */
    data class Params(
        val query: UserResetPasswordEntity.Query,
        val path: UserResetPasswordEntity.Path,
        val body: UserResetPasswordEntity.PasswordBody.Forgot,
    )

    fun modify(body: UserResetPasswordEntity.PasswordBody.Known): Completable
}
