/*
 * Turns each emitted reservation date into a page-state action on the reception ViewModel,
 * formatting the date with DateUtils.toHyphenDate.
 */
package com.valdevio.dallalia.ui.view.reception

import org.joda.time.DateTime
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.domain.handler.reception.ReceptionState as ChangedPageState
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * 날짜 값이 들어오면 하이픈 형식 문자열로 바꿔 ViewModel에 액션을 전달한다.
 */
internal class ReceiptSink(
    private val fragment: ReceptionContainerFragment,
) : FlowCollector<Any?> {

    private suspend fun sendReceipt(
        value: DateTime?,
    ) {
        // A null date is not skipped: it is sent as a null reservationDate, so an empty selection
        // still produces an action.
        fragment.viewModel.onAction(
            ReceptionAction.OnChangedPageState(
                ChangedPageState.ReservationDate(
                    reservationDate = value?.let { DateUtils.toHyphenDate(it) },
                ),
            ),
        )
    }

    override suspend fun emit(value: Any?) {
        sendReceipt(value as DateTime?)
    }
}
