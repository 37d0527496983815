package cardfooter

import android.view.View

/** The card list footer's clicks, with the members that `CardFooterItem` (its one caller) forwards. */
interface OnCardFooterItemClickListener {
    fun onAddCardClicked(view: View)
    fun onTermsClicked(view: View)
    fun onChangePasswordClicked()
}
