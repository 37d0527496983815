/*
 * Models three account-check outcomes: sign-up needed, an existing account with its token
 * response, or DravaVan with only an access token.
 */
package com.valdevio.dallalia.shared.model.login

sealed class AccountCheckerStatus {
    data object NeedSignUp : AccountCheckerStatus()
    data class Exist(val authToken: DdocdocAuthToken.Response) : AccountCheckerStatus()
    data class DravaVan(val accessToken: String) : AccountCheckerStatus()
}
