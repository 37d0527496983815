/*
 * Three singleton click events, so a `when` over this sealed class can be exhaustive.
 */
package com.valdevio.dallalia.presentation.app.login.entity

sealed class LoginClickEvent {
    object OnClickClose: LoginClickEvent()
    object OnClickConfirm: LoginClickEvent()
    object OnClickFindPass: LoginClickEvent()
}
