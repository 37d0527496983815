/*
 * Specializes UseCase so that execute returns an RxJava Single, and Out must be non-null.
 */
package com.valdevio.dallalia.domain.usecase.base.observable

import com.valdevio.dallalia.domain.usecase.base.UseCase
import io.reactivex.rxjava3.core.Single

interface SingleUseCase<in Params, Out : Any> : UseCase<Params, Single<Out>>
