/*
 * Holds the loaded bank list and the chosen bank for a bank picker, tracking the choice both as a
 * published value and as an isSelected flag on items. loadBanks hands its mapped result to
 * listener.onBankList, so loaded lists take the same path as lists passed in from outside;
 * selections and resets also come through listener, and views read both values through
 * liveDataProvider.
 */
package app.claim

import androidx.lifecycle.LiveData
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.insurance.GetBankListUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.insurance.BankListItem
import io.reactivex.rxjava3.functions.Consumer
import presentation.mapper.toBankListItems

class BankListViewModel(private val bankListUseCase: GetBankListUseCase) : MessageViewModel() {
    private val bankListLiveData = SingleEventLiveData<List<BankListItem>>()
    private val selectedBankLiveData = SingleEventLiveData<BankListItem>()
    val listener: BankSelectionListener = object : BankSelectionListener {
        override fun onBankSelected(bank: BankListItem) {
            // Flags the passed item itself before publishing it, after clearing the flag on
            // the previously selected bank and on the loaded list.
            clearSelection()
            bank.isSelected = true
            selectedBankLiveData.value = bank
        }

        // The flags are cleared while the current list and selection can still be read through
        // value, and only then is call() made on both.
        override fun onReset() {
            clearSelection()
            bankListLiveData.call()
            selectedBankLiveData.call()
        }

        // Publishes the list as given; flags already set on the new items are kept.
        override fun onBankList(bankResult: List<BankListItem>) {
            bankListLiveData.value = bankResult
        }

        /** Clears the flag on the previously selected bank and on the loaded list. */
        private fun clearSelection() {
            selectedBankLiveData.value?.isSelected = false
            bankListLiveData.value?.forEach { it.isSelected = false }
        }
    }
    val liveDataProvider = object : BankLiveDataProvider {
        override val bankListLiveData: LiveData<List<BankListItem>>
            get() = this@BankListViewModel.bankListLiveData
        override val selectedBankLiveData: LiveData<BankListItem>
            get() = this@BankListViewModel.selectedBankLiveData
    }

    /**
     * Each call starts a new request, and each response that arrives replaces the list; a failure
     * only shows the error and leaves the previous list in place.
     */
    fun loadBanks() {
        bankListUseCase().ioToMainSingle().subscribe(
            Consumer {
                listener.onBankList(it.toBankListItems())
            },
            Consumer {
                showError(it)
            }
        ).let(::addDisposable)
    }

    interface BankLiveDataProvider {
        val selectedBankLiveData: LiveData<BankListItem>
        val bankListLiveData: LiveData<List<BankListItem>>
    }

    interface BankSelectionListener {
        /**
         * @param bank [BankListItem]
         */
        fun onBankSelected(bank: BankListItem)

        fun onReset()

        /**
         * @param bankResult [BankListItem]
         */
        fun onBankList(bankResult: List<BankListItem>)
    }
}
