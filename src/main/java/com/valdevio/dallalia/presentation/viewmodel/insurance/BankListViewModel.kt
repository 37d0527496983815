/*
 * Holds the bank list loaded by a use case and the bank the user picks, with writes going through
 * `actions` and reads through `sources`. `loadBanks` runs the use case on the schedulers chosen by
 * `applySchedulers` and feeds the result into `setBanks`. Failures go to `showErrorToast`. The
 * subscription is handed to `addDisposable`.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import extension.applySchedulers
import androidx.lifecycle.LiveData
import com.valdevio.dallalia.domain.entity.insurance.BankEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetBankListUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.insurance.BankListItem
import base.BaseViewModel

class BankListViewModel(
    private val bankListUseCase: GetBankListUseCase
) : BaseViewModel() {
    private val bankResults: SingleEventLiveData<List<BankEntity>> = SingleEventLiveData()
    private val selectedBank: SingleEventLiveData<BankListItem> = SingleEventLiveData()

    val actions: BankListActions = object: BankListActions {

        override fun setBanks(bankResult: List<BankEntity>) {
            bankResults.value = bankResult
        }

        override fun select(bank: BankListItem) {
            // Marks the caller's own item as selected before publishing it, so observers receive
            // an instance whose flag is already true.
            bank.selected = true
            selectedBank.value = bank
        }

        override fun clear() {
            // Calls `call()` on both event holders; what observers receive then depends on
            // `SingleEventLiveData`.
            bankResults.call()
            selectedBank.call()
        }
    }

    fun loadBanks() {
        addDisposable(
            bankListUseCase()
                .applySchedulers()
                .subscribe({
                    // Routes the result through the same action the screen could call, so both
                    // paths fill `bankResults` identically.
                    actions.setBanks(it)
                }, {
                    showErrorToast(it)
                })
        )
    }

    val sources: BankListSources = object: BankListSources {
        override fun getBankResults(): LiveData<List<BankEntity>> = bankResults
        override fun getSelectedBank(): LiveData<BankListItem> = selectedBank
    }

    interface BankListSources {
        fun getBankResults(): LiveData<List<BankEntity>>
        fun getSelectedBank(): LiveData<BankListItem>
    }

    interface BankListActions {
        fun setBanks(bankResult: List<BankEntity>)
        fun select(bank: BankListItem)

        fun clear()
    }
}
