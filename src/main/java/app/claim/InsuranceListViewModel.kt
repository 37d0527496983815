/*
 * Loads the insurance list as soon as the view model is built and publishes it with one
 * InsuranceItem.Empty appended, and separately holds the item the user selects. The use-case
 * result is unwrapped by InsuranceItemsMapper and handed by InsuranceItemsConsumer to
 * itemsCallback.onItems; errors go to showError and leave the list unset. Views read both values
 * through liveDataProvider.
 */
package app.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem
import com.valdevio.dallalia.domain.usecase.insurance.GetInsuranceListUseCase
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class InsuranceListViewModel(
    getInsuranceListUseCase: GetInsuranceListUseCase,
) : MessageViewModel() {
    private val itemsLiveData = MutableLiveData<List<InsuranceItem>>()
    private val selectedItemLiveData = MutableLiveData<InsuranceItem.Entity>()

    val itemsCallback = object : ItemsCallback {
        // Works on a new mutable copy, so the received list is not modified and the published one
        // always ends with exactly one Empty item; an empty result publishes just that one item.
        override fun onItems(items: List<InsuranceItem>) {
            val itemList = items.toMutableList()
            itemList.add(InsuranceItem.Empty())
            itemsLiveData.value = itemList
        }

        // Stored independently of the list, so a later list update does not clear the selection.
        override fun onItem(item: InsuranceItem.Entity) {
            selectedItemLiveData.value = item
        }
    }

    val liveDataProvider = object : ItemsLiveDataProvider {
        override val itemsLiveData: LiveData<List<InsuranceItem>>
            get() = this@InsuranceListViewModel.itemsLiveData

        override val selectedItemLiveData: LiveData<InsuranceItem.Entity>
            get() = this@InsuranceListViewModel.selectedItemLiveData
    }

    /**
     * Runs once per instance, at construction; observeOn comes before map, so the mapper and the
     * consumer both run on the main thread. The use case is a plain constructor parameter and is
     * not kept after this block.
     */
    init {
        getInsuranceListUseCase().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(InsuranceItemsMapper())
            .subscribe(
                InsuranceItemsConsumer(itemsCallback),
                Consumer { showError(it) }
            )
            .let(::addDisposable)
    }

    interface ItemsLiveDataProvider {
        val itemsLiveData: LiveData<List<InsuranceItem>>
        val selectedItemLiveData: LiveData<InsuranceItem.Entity>
    }

    class InsuranceItemsMapper : Function<ResultEntity<InsuranceItem.Entity>, List<InsuranceItem>> {
        /**
         * Returns the result's items as they are, seen as the wider InsuranceItem element type.
         */
        override fun apply(it: ResultEntity<InsuranceItem.Entity>): List<InsuranceItem> {
            return it.items
        }
    }

    class InsuranceItemsConsumer(val callback: ItemsCallback) : Consumer<List<InsuranceItem>> {
        override fun accept(items: List<InsuranceItem>) {
            callback.onItems(items)
        }
    }

    /**
     * Items callback
     */
    interface ItemsCallback {
        /**
         * @param items items
         */
        fun onItems(items: List<InsuranceItem>)

        /**
         * @param item selected item
         */
        fun onItem(item: InsuranceItem.Entity)

    }
}
