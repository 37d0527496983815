/*
 * Builds the two SMS certification request bodies from data models by positional arguments, so
 * each argument order must match its request's constructor.
 */
package app.shared.mapper

import com.valdevio.dallalia.data.model.common.network.SmsCertificationCheckData
import com.valdevio.dallalia.data.model.common.network.SmsCertificationData
import com.valdevio.dallalia.remote.network.model.request.family.SmsCertificationCheckRequest
import com.valdevio.dallalia.remote.network.model.request.family.SmsCertificationRequest

/** Maps the SMS certification data to the request bodies of app.remote.api.FamilyApi. */
object SmsRequestMapper {
    fun toRequest(data: SmsCertificationData) = SmsCertificationRequest(data.phone, data.serviceType)

    /**
     * The check request adds the entered certNum between phone and serviceType.
     */
    fun toCheckRequest(data: SmsCertificationCheckData) =
        SmsCertificationCheckRequest(data.phone, data.certNum, data.serviceType)
}
