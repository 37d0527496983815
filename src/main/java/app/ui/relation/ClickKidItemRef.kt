package app.ui.relation

import app.flags2.ProfileViewModel
import app.fentanix.KidsPayload

// Bound reference to ProfileViewModel.onClickDdocdocKidItems as a (KidsPayload) -> Unit.
class ClickKidItemRef(private val receiver: ProfileViewModel) : (KidsPayload) -> Unit {
    fun clickDdocKidItem(item: KidsPayload) = receiver.onClickDdocdocKidItems(item)
    /**
     * Calling the instance passes the item unchanged to onClickDdocdocKidItems through
     * clickDdocKidItem.
     */
    override fun invoke(item: KidsPayload) = clickDdocKidItem(item)
}
