/*
 * Keeps an in-process event bus keyed by string: each subscribe method lazily creates a processor
 * for its key, filters events to the requested type and stores the disposable under the subscriber
 * object. post feeds an existing key, and unsubscribe disposes one subscriber's subscriptions.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

object RxHashBus {
    /**
     * Groups disposables per subscriber object, so unsubscribe can dispose them together.
     */
    val disposables = mutableMapOf<Any, CompositeDisposable>()
    /**
     * The first subscribe call for a key fixes its processor kind; later calls reuse it.
     */
    val subjectHashMap = hashMapOf<String, FlowableProcessor<Any>>()

    inline fun <reified T : Any> directSubscribe(
        key: String? = null,
        subscriber: Any,
        crossinline consumer: (T) -> Unit,
    ) {
        // Without a key, the reified type's simple name is used, so Foo events share key "Foo".
        val newKey = key ?: getSimpleName<T>()
        (if (subjectHashMap.containsKey(newKey)) {
            subjectHashMap[newKey]
        } else {
            subjectHashMap[newKey] = PublishProcessor.create<Any>().apply { retry(2L) }
            subjectHashMap[newKey]
        })
            ?.ofType(T::class.java)
            ?.subscribe {
                consumer.invoke(it)
            }
            ?.let {
                (disposables[subscriber] ?: CompositeDisposable().apply {
                    disposables[subscriber] = this
                }).add(it)
            }
    }

    inline fun <reified T : Any> directSubscribeBehavior(
        key: String? = getSimpleName<T>(),
        subscriber: Any,
        crossinline consumer: (T) -> Unit,
    ) {
        val newKey: String = key ?: getSimpleName<T>()
        (if (subjectHashMap.containsKey(newKey)) {
            subjectHashMap[newKey]
        } else {
            // A behavior processor replays its latest event to each new subscriber.
            subjectHashMap[newKey] = BehaviorProcessor.create<Any>().apply { retry(2L) }
            subjectHashMap[newKey]
        })
            ?.ofType(T::class.java)
            ?.subscribe {
                consumer.invoke(it)
            }
            ?.let {
                (disposables[subscriber] ?: CompositeDisposable().apply {
                    disposables[subscriber] = this
                }).add(it)
            }
    }

    inline fun <reified T : Any> subscribe(
        key: String? = null,
        subscriber: Any,
        crossinline consumer: (T) -> Unit,
    ) {
        val newKey = key ?: getSimpleName<T>()
        (if (subjectHashMap.containsKey(newKey)) {
            subjectHashMap[newKey]
        } else {
            subjectHashMap[newKey] = PublishProcessor.create<Any>().apply { retry(2L) }
            subjectHashMap[newKey]
        })
            ?.ofType(T::class.java)
            ?.throttleFirst(1000L, TimeUnit.MILLISECONDS)
            ?.subscribe {
                consumer.invoke(it)
            }
            ?.let {
                (disposables[subscriber] ?: CompositeDisposable().apply {
                    disposables[subscriber] = this
                }).add(it)
            }
    }

    inline fun <reified T : Any> getSimpleName(): String {
        return T::class.java.simpleName
    }

    fun post(key: String, event: Any) {
        // Events for keys that no subscribe call has created yet are dropped silently.
        subjectHashMap[key]?.onNext(event)
    }

    fun unsubscribe(subscriber: Any) {
        // Clearing disposes the subscriptions before the entry is removed.
        disposables[subscriber]?.clear()
        disposables.remove(subscriber)
    }
}
