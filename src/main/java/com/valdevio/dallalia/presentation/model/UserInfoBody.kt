package com.valdevio.dallalia.presentation.model

/**
 * The body of PUT /v2/users/me: the same user-info request that UserApi.updateUserInfo sends.
 */
typealias UserInfoBody = com.valdevio.dallalia.shared.model.user.UserInfoEntity.Request
