/*
 * Specializes UseCase for operations whose execute returns an RxJava Completable.
 */
package com.valdevio.dallalia.domain.usecase.base.observable

import com.valdevio.dallalia.domain.usecase.base.UseCase
import io.reactivex.rxjava3.core.Completable

interface CompletableUseCase<in Params> : UseCase<Params, Completable>
