package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.flow.FlowCollector

/**
 * [NonEmptyListFlow]용 [FlowCollector]. [List.isNotEmpty]이면 [downstream]에 전달, 빈 리스트는 스킵.
 *
 * [Flow.filter] 래퍼와 동일 — 빈 리스트 스킵
 */
internal class NonEmptyListCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A non-List value throws ClassCastException here; empty lists are dropped, so downstream
        // never receives one.
        if ((value as List<*>).isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
