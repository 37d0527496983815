/*
 * Converts a TorroVelResponse into TorroVelExistResultData, carrying its exposure value over
 * unchanged.
 */
package app.mapper

import com.valdevio.dallalia.data.model.crm.TorroVelExistResultData
import com.valdevio.dallalia.remote.network.model.response.common.TorroVelResponse

fun TorroVelResponse.toExistResultData(): TorroVelExistResultData {
    return TorroVelExistResultData(
        exposure = exposure,
    )
}
