/*
 * Footer item for the card list that routes add-card, terms and change-password clicks to one
 * listener; each handler takes a View, but only the change-password one discards it.
 */
package com.valdevio.dallalia.presentation.app.card_management.list.entity

import android.view.View
import cardfooter.OnCardFooterItemClickListener

data class CardFooterItem(
    val onCardFooterItemClickListener: OnCardFooterItemClickListener,
    var isManagement: Boolean = false
) {
    fun addCardClicked(view: View) {
        onCardFooterItemClickListener.onAddCardClicked(view)
    }

    fun termsClicked(view: View) {
        onCardFooterItemClickListener.onTermsClicked(view)
    }

    fun changePasswordClicked(view: View) {
        onCardFooterItemClickListener.onChangePasswordClicked()
    }
}
