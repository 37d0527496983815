package app.remote.mapper

import com.valdevio.dallalia.data.model.user.UserPaymentsData
import com.valdevio.dallalia.remote.network.model.response.user.UserPaymentsResponse

/** Maps app.remote.api.UserApi's responses to the data layer's models (the repositories map them on to entities). */
object ResponseMapper {
    fun toPaymentsEntity(response: UserPaymentsResponse) =
        UserPaymentsData(response.hasPublicKey, response.hasSignImage, response.hasCard)
}
