/*
 * Loads one completed insurance claim result for the current user and publishes it, reformatted,
 * along with the first and last lines of its error message. loadInsurance queries the use case
 * with UserManager.userDi and the given id, and success flows through InsuranceResultConsumer into
 * callbacks.onResult, which does the reshaping; failures go to showError. Loading and completion
 * are separate events raised only when onLoading or onComplete is called, and views read all five
 * values through liveDataProvider.
 */
package app.claim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceCompletedUseCase
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceCompletedQueryParams
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.UserManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class InsuranceCompletedViewModel(
    private val getCompletedInsuranceDetail: GetClaimInsuranceCompletedUseCase,
) : MessageViewModel() {
    private val resultLiveData = MutableLiveData<InsuranceResultEntity>()
    private val firstErrorLiveData = SingleEventLiveData<String>()
    private val lastErrorLiveData = SingleEventLiveData<String>()
    private val loadingEvent = SingleEventLiveData<Unit>()
    private val completeEvent = SingleEventLiveData<Unit>()

    val callbacks = object : InsuranceCompletedCallbacks {
        override fun onLoading() {
            loadingEvent.call()
        }

        // Each '-' in accidentDate becomes '/', so a yyyy-MM-dd value reads yyyy/MM/dd; copy
        // leaves the received entity unchanged. The error text is split on newlines: "A\nB\nC"
        // publishes "A" as first and "C" as last, with "B" not published; a single line publishes
        // the same text to both, and a null message sets both to null.
        override fun onResult(data: InsuranceResultEntity) {
            val newData = data.copy(accidentDate = data.accidentDate.replace("-", "/"))
            resultLiveData.value = newData
            val errorLines = newData.errorMessage?.split('\n')
            firstErrorLiveData.value = errorLines?.first()
            lastErrorLiveData.value = errorLines?.last()
        }

        override fun onComplete() {
            completeEvent.call()
        }
    }

    val liveDataProvider = object : InsuranceCompletedLiveDataProvider {
        override val completeEventLiveData: LiveData<Unit>
            get() = this@InsuranceCompletedViewModel.completeEvent
        // Overrides with the narrower SingleEventLiveData type, which still satisfies the
        // interface's LiveData<Unit>.
        override val loadingEventLiveData: SingleEventLiveData<Unit>
            get() = this@InsuranceCompletedViewModel.loadingEvent
        override val firstErrorLiveData: LiveData<String>
            get() = this@InsuranceCompletedViewModel.firstErrorLiveData
        override val resultLiveData: LiveData<InsuranceResultEntity>
            get() = this@InsuranceCompletedViewModel.resultLiveData
        override val lastErrorLiveData: LiveData<String>
            get() = this@InsuranceCompletedViewModel.lastErrorLiveData
    }

    /**
     * Subscribes on the io scheduler and observes on the main thread, so the consumer sets
     * LiveData values on the main thread. No loading or completion event is raised here, and
     * repeated calls each publish their result when it arrives.
     */
    fun loadInsurance(insuranceId: String) {
        getCompletedInsuranceDetail(
            InsuranceCompletedQueryParams(
                userDi = UserManager.userDi,
                insuranceId = insuranceId
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            InsuranceResultConsumer(callbacks),
            Consumer {
                showError(it)
            }
        ).let(::addDisposable)
    }

    interface InsuranceCompletedLiveDataProvider {
        val completeEventLiveData: LiveData<Unit>
        val loadingEventLiveData: LiveData<Unit>
        val firstErrorLiveData: LiveData<String>
        val resultLiveData: LiveData<InsuranceResultEntity>
        val lastErrorLiveData: LiveData<String>
    }

    /**
     * @property callbacks [InsuranceCompletedCallbacks]
     */
    class InsuranceResultConsumer(private val callbacks: InsuranceCompletedCallbacks) :
        Consumer<InsuranceResultEntity> {
        /**
         * Forwards each successful result unchanged to callbacks.onResult, where the reformatting
         * happens.
         */
        override fun accept(result: InsuranceResultEntity) {
            callbacks.onResult(result)
        }
    }

    interface InsuranceCompletedCallbacks {
        fun onLoading()

        /**
         * @param data [InsuranceResultEntity]
         */
        fun onResult(data: InsuranceResultEntity)

        fun onComplete()
    }

    companion object
}
