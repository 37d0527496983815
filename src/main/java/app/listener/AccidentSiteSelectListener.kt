package app.listener

import com.valdevio.dallalia.presentation.model.insurance.BankListItem

/**
 * Callback of the bank list grid: a tap on a bank cell hands its [BankListItem] on
 * (BankListDialog implements it; BankListAdapter and the list's binding adapter pass it down).
 */
interface AccidentSiteSelectListener {
    fun onBankSelected(item: BankListItem)
}
