/*
 * Adapts the deletion-availability response for RxJava map calls by handing each value to the
 * toDeleteEnabled extension, with no state of its own.
 */
package app.document3

import com.valdevio.dallalia.data.model.document.DeleteEnabledData
import com.valdevio.dallalia.remote.network.model.document.DeleteEnabledRemote
import io.reactivex.rxjava3.functions.Function
import document.mapper3.toDeleteEnabled

object DeleteEnabledMapFunction : Function<DeleteEnabledRemote.Response, DeleteEnabledData.Response> {
    override fun apply(remote: DeleteEnabledRemote.Response) = remote.toDeleteEnabled()
}
