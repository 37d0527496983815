package app.ui.relation

import app.flags2.ProfileViewModel
import app.fentanix.KidItem

// Bound reference to ProfileViewModel.onClickDdocdocKidItems as a (KidItem) -> Unit.
class ClickKidItemRef(private val receiver: ProfileViewModel) : (KidItem) -> Unit {
    fun clickDdocKidItem(item: KidItem) = receiver.onClickDdocdocKidItems(item)
    /**
     * Calling the instance passes the item unchanged to onClickDdocdocKidItems through
     * clickDdocKidItem.
     */
    override fun invoke(item: KidItem) = clickDdocKidItem(item)
}
