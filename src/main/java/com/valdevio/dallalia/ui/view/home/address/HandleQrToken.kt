/*
 * Posts the given QR token to the view model as a HomeAction.Token, together with the saved-token
 * flag and the configured base URL.
 */
package com.valdevio.dallalia.ui.view.home.address

import com.valdevio.dallalia.presentation.model.DdocDocToken
import config.AppConfigHolder
import home.HomeAction

/**
 * QR 토큰을 뷰모델에 전달
 */
fun AddressSectionFragment.handleQrToken(token: String) {
    viewModel.postAction(
        action = HomeAction.Token(
            hasToken = DdocDocToken.isTokenSaved(),
            token = token,
            baseUrl = AppConfigHolder.instance.getConfig().baseUrl
        )
    )
}
