/*
 * Fetches the list of insurances when the view model is constructed and holds the user's current
 * selection. The list is loaded on the IO scheduler and delivered on the main thread. It then
 * passes through callback.onInsurancesLoaded, which appends an InsuranceItem.Empty entry before
 * publishing it on insuranceList. A selection is stored with onInsuranceSelected and read back
 * through observable.
 */
package com.valdevio.dallalia.presentation.viewmodel.insurance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem
import com.valdevio.dallalia.domain.usecase.insurance.GetInsuranceListUseCase
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import base.BaseViewModel

internal class InsuranceSelectViewModel(
        getInsuranceListUseCase: GetInsuranceListUseCase
) : BaseViewModel() {
    interface InsuranceSelectObservables {
        fun getInsuranceList(): LiveData<List<InsuranceItem>>

        fun getSelectedInsurance(): LiveData<InsuranceItem.Entity>
    }

    interface InsuranceSelectCallback {
        fun onInsurancesLoaded(items: List<InsuranceItem>)

        fun onInsuranceSelected(entity: InsuranceItem.Entity)
    }

    private val insuranceList = MutableLiveData<List<InsuranceItem>>()
    private val selectedInsurance = MutableLiveData<InsuranceItem.Entity>()

    val observable = object : InsuranceSelectObservables {
        override fun getInsuranceList(): LiveData<List<InsuranceItem>> = insuranceList

        override fun getSelectedInsurance(): LiveData<InsuranceItem.Entity> = selectedInsurance
    }

    val callback = object : InsuranceSelectCallback {
        // The loaded list is copied with toMutableList, so the list passed in is not changed. For
        // example, 3 loaded items publish 4 entries with Empty last, and 0 loaded items publish
        // only Empty.
        override fun onInsurancesLoaded(items: List<InsuranceItem>) {
            // A trailing empty entry is always appended to the loaded list
            insuranceList.value = items.toMutableList().apply {
                add(InsuranceItem.Empty())
            }
        }

        override fun onInsuranceSelected(entity: InsuranceItem.Entity) {
            selectedInsurance.value = entity
        }
    }

    /**
     * callback is declared above this block, so it is already initialised before the subscription
     * can deliver. A load error goes to showError, and insuranceList keeps no value.
     */
    init {
        addDisposable(getInsuranceListUseCase.invoke().subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { extractItems(it) }
                .subscribe({
                    callback.onInsurancesLoaded(items = it)
                }, {
                    showError(it)
                }))
    }

    /**
     * Passes result.items through unchanged as the list to publish.
     */
    private fun extractItems(result: ResultEntity<InsuranceItem>): List<InsuranceItem> {
        return result.items
    }
}
