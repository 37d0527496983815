/*
 * Maps a remote claim response to the data-layer claim response, keeping only its _id.
 */
package app.insurance.mapper

import com.valdevio.dallalia.data.model.insurance.ClaimData
import com.valdevio.dallalia.remote.network.model.insurance.ClaimRemote

fun ClaimRemote.Response.toClaimData(): ClaimData.Response {
    return ClaimData.Response(
        _id = _id
    )
}
