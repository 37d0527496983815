package reactive

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Works on the io threads and answers on the main thread. */
fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * The same for a call of the RxJava 3 services (Retro's), handed on as the RxJava 2 Completable
 * that the video-call screens keep; disposing it disposes the call.
 */
fun io.reactivex.rxjava3.core.Completable.applySchedulers(): Completable =
    Completable.create { emitter ->
        val disposable = subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ emitter.onComplete() }, { emitter.tryOnError(it) })
        emitter.setCancellable { disposable.dispose() }
    }

fun <T> Single<T>.applySingleSchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
