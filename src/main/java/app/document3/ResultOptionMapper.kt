/*
 * Stateless Rx Function that maps a ResultEntity of unread-paper responses into unread-paper data
 * through toPaperUnreadResult, for use by getPasswordList.
 */
package app.document3

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.data.model.document.PaperUnreadData
import com.valdevio.dallalia.remote.network.model.response.document.PaperUnreadResponse
import document.mapper3.toPaperUnreadResult
import io.reactivex.rxjava3.functions.Function

object ResultOptionMapper : Function<ResultEntity<PaperUnreadResponse.Response>, ResultEntity<PaperUnreadData.Response>> {
    override fun apply(result: ResultEntity<PaperUnreadResponse.Response>) = result.toPaperUnreadResult()
}
