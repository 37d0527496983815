/*
 * Implements DormantUserApi by passing each registration and certification call, with its
 * arguments unchanged, to the injected remote DravaVanApi and returning that call's result as is.
 * It keeps no state, so the calls can be made in any order.
 */
package data.repository

import app.dormant.api.DravaVanApi as RemoteDravaVanApi
import com.valdevio.dallalia.shared.model.user.DravaVanEntity
import app.remote.DravaVanApi as DormantUserApi

/**
 * Both imported APIs are named DravaVanApi, so import aliases tell the injected remote source
 * apart from the interface this class implements.
 */
class AccountIntegrationRepositoryImpl constructor(
    private val accountIntegrationRemoteDataSource: RemoteDravaVanApi
) : DormantUserApi {

    override suspend fun submitDravaVanInfo(
        userName: String,
        jumin: String,
        vendor: String,
        telecom: String,
        number: Double,
        address: String
    ) =
        accountIntegrationRemoteDataSource.registerDravaVan(userName, jumin, vendor, telecom, number, address)

    override suspend fun checkNonLoginCertification(params: DravaVanEntity.NonLoginCertificationQuery) =
        accountIntegrationRemoteDataSource.verifyCertification(params)

    override suspend fun requestNonLoginCertification(arg: String, request: DravaVanEntity.NonLoginRequestBody) =
        accountIntegrationRemoteDataSource.requestCertification(arg, request)

    override suspend fun verifyNonLoginCertification(
        jumin: String,
        params: DravaVanEntity.NonLoginCertificationQuery
    ) =
        accountIntegrationRemoteDataSource.confirmCertification(jumin, params)

}
