/*
 * Converts a ResultEntity of DocumentResponse into checkup inspection data through
 * toCheckupInspectionResult, so saveSettings can reuse one stateless instance in its Rx map.
 */
package app.document3

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.data.model.checkup.CheckupInspectionData
import com.valdevio.dallalia.remote.network.model.response.document.DocumentResponse
import document.mapper3.toCheckupInspectionResult
import io.reactivex.rxjava3.functions.Function

object ResultDataMapper : Function<ResultEntity<DocumentResponse>, ResultEntity<CheckupInspectionData.Response>> {
    override fun apply(result: ResultEntity<DocumentResponse>) = result.toCheckupInspectionResult()
}
