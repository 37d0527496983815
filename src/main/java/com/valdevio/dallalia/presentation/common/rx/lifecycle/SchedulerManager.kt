/*
 * Supplies RxJava schedulers as default interface methods, which implementers can override
 * individually.
 */
package com.valdevio.dallalia.presentation.common.rx.lifecycle

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

interface SchedulerManager {
    fun io(): Scheduler = Schedulers.io()
    fun computation(): Scheduler = Schedulers.computation()
    /**
     * Passing true posts main-thread work as asynchronous messages, so it is not held back by
     * synchronization barriers.
     */
    fun ui(): Scheduler = AndroidSchedulers.from(Looper.getMainLooper(), true)
}
