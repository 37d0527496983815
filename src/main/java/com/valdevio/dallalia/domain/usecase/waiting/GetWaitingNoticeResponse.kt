/*
 * Forwards the uuid straight to the injected WaitingEventSource's resolveRoute and returns
 * whatever that call returns.
 */
package com.valdevio.dallalia.domain.usecase.waiting

import noticewaiting.WaitingEventSource

class GetWaitingNoticeResponse(
    private val noticeWaitingRepository: WaitingEventSource
) {
    operator fun invoke(uuid: String) = noticeWaitingRepository.resolveRoute(uuid)
}
