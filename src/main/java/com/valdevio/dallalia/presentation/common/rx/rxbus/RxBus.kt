/*
 * Routes app-wide events through RxJava3 processors: post reaches only current subscribers, while
 * postBehavior keeps the latest event for new ones. Each subscription is filtered by class and
 * grouped under its subscriber key until unsubscribe disposes it.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.processors.PublishProcessor
import java.util.concurrent.TimeUnit

/**
 * - RxJava3 기반 RxBus
 *
 */
object RxBus {
    /**
     * Keyed by the subscriber's equals and hashCode; entries stay until unsubscribe.
     */
    private val disposables: MutableMap<Any, CompositeDisposable> = LinkedHashMap()
    private val publishSubject: PublishProcessor<Any> = PublishProcessor.create<Any>().also {
        it.retry(2)
    }
    private val behaviorSubject: BehaviorProcessor<Any> = BehaviorProcessor.create<Any>().also {
        it.retry(2)
    }

    /**
     * Public because the public inline subscribe methods cannot reference private members.
     */
    fun getDisposables(): MutableMap<Any, CompositeDisposable> {
        return disposables
    }

    fun getPublishSubject(): PublishProcessor<Any> = publishSubject

    fun getBehaviorSubject(): BehaviorProcessor<Any> = behaviorSubject

    fun post(event: Any) = publishSubject.onNext(event)

    fun postBehavior(event: Any) = behaviorSubject.onNext(event)

    /**
     * throttleFirst passes one event, then drops others for a second: posts at 0, 400 and 1100 ms
     * deliver 0 and 1100.
     */
    inline fun <reified T : Any> subscribe(subscriber: Any, noinline consumer: (T) -> Unit) {
        getDisposables()
            .getOrPut(subscriber) { CompositeDisposable() }
            .add(
                getPublishSubject()
                    .ofType(T::class.java)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS) // 1000 milliseconds(1 second)
                    .subscribe(consumer)
            )
    }

    inline fun <reified T : Any> directSubscribe(subscriber: Any, noinline consumer: (T) -> Unit) {
        getDisposables()
            .getOrPut(subscriber) { CompositeDisposable() }
            .add(
                getPublishSubject()
                    .ofType(T::class.java)
                    .subscribe(consumer)
            )
    }

    /**
     * The behavior processor holds one latest event of any type, so a T is replayed only if
     * nothing newer was posted.
     */
    inline fun <reified T : Any> directSubscribeBehavior(subscriber: Any, noinline consumer: (T) -> Unit) {
        getDisposables()
            .getOrPut(subscriber) { CompositeDisposable() }
            .add(
                getBehaviorSubject()
                    .ofType(T::class.java)
                    .subscribe(consumer)
            )
    }

    /**
     * clear disposes the group's subscriptions; an unknown key does nothing.
     */
    fun unsubscribe(subscriber: Any) {
        getDisposables()[subscriber]?.clear()
        getDisposables()?.remove(subscriber)
    }

}
