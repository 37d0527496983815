package repository

import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import io.reactivex.Completable
import io.reactivex.Single

/**
 * A dormant account: setting how long it stays dormant, and waking it (which answers new tokens).
 */
interface UserRepository : app.remote.UserApi {
    fun putDormantTerm(token: String?, dormantTerm: Int): Completable
    fun putDravaVan(token: String?): Single<DdocdocAuthToken.Response>
}
