/*
 * Each extension subscribes its reactive chain on the IO scheduler and delivers results on the
 * Android main thread, with one function for each RxJava type. Apart from the receiver type, the
 * four bodies are identical.
 */
package app.extensions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

fun Completable.ioToMainCompletable(): Completable =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * The type parameter named Any shadows kotlin.Any within these signatures, so the non-null bound
 * has to be written fully qualified.
 */
fun <Any : kotlin.Any> Maybe<Any>.ioToMainMaybe(): Maybe<Any> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <Any : kotlin.Any> Observable<Any>.ioToMainObservable(): Observable<Any> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <Any : kotlin.Any> Single<Any>.ioToMainSingle(): Single<Any> =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
