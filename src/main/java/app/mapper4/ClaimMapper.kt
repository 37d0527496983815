/*
 * Maps a claim data response to the domain response, and _id is the only field it copies.
 */
package app.mapper4

import com.valdevio.dallalia.data.model.insurance.ClaimData
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity

fun ClaimData.Response.toClaimEntity(): ClaimEntity.Response {

    return ClaimEntity.Response(
        _id = _id,
    )
}
