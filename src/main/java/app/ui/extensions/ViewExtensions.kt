package app.ui.extensions

import android.view.View

/** Hides the view and frees its space (MembershipPaymentMethodAdapter's rows). */
fun View.gone() {
    visibility = View.GONE
}
