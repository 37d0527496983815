/*
 * Exposes address, reception and coach mark state to a UI as flows fed by use cases.
 * fetchDefaultAddress collects an address flow through DefaultAddressCollector, which stores the
 * result, either sets the title or signals a jump to location settings, and then ends loading with
 * the coach mark visibility. loadInProgressReception runs an Rx single on the IO scheduler, then
 * on the main thread stores the raw items, derives the day list and builds a summary state.
 * visibleReceptionItems and nmeTargetIdFlow are derived from the stored items. handleEvent turns
 * UI events into one-shot effects sent over a channel.
 */
package com.valdevio.dallalia.presentation.viewmodel.address

import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase
import com.valdevio.dallalia.domain.usecase.address.GetVisibleCoachMarkUseCase
import com.valdevio.dallalia.domain.usecase.address.PutCoachMarkVisibleStateUseCase
import com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionInProgressListUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.home.CoachMark
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import base.BaseViewModel
import mapper.ReceptionMapper
import util.DateFormatter2
import event.AddressEffect
import event.AddressEvent
import event.AddressEventMapper
import reception.ReceptionItemMapper
import reception.ReceptionSummary
import reception.ReceptionUiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.a_2

/**
 * Holds the address, reception and coach mark state.
 */
class AddressSectionViewModel(
    private val getDefaultAddressUseCase: GetAddressUseCase,
    private val getInProgressReception: GetReceptionInProgressListUseCase,
    private val getQRDecryptUseCase: GetQRDataUseCase,
    private val getVisibleCoachMarkUseCase: GetVisibleCoachMarkUseCase,
    private val putCoachMarkVisibleStateUseCase: PutCoachMarkVisibleStateUseCase,
) : BaseViewModel() {

    // region address state
    private val eventMapper = AddressEventMapper()
    private val itemMapper = ReceptionItemMapper()
    /**
     * Starts as AddressResult.Empty and changes only when the address flow emits a Success;
     * updateAddressTitle reads its type.
     */
    private val _addressResult = MutableStateFlow<AddressResult>(AddressResult.Empty)
    val addressResultFlow: StateFlow<AddressResult>
        get() = _addressResult.asStateFlow()

    /**
     * Stays empty until an address arrives; for LOCATION results it is filled by
     * updateAddressTitle instead of the collector.
     */
    private val _addressTitle = MutableStateFlow("")
    val addressTitleFlow: StateFlow<String> = _addressTitle.asStateFlow()

    // endregion

    // region reception state
    private val _receptionState = MutableStateFlow<ReceptionUiState>(ReceptionUiState.Empty)
    /**
     * Created without a capacity, so it is a rendezvous channel: send in handleEvent suspends
     * until a collector of effectEventFlow takes the effect, and receiveAsFlow hands each effect
     * to only one collector.
     */
    private val _effectEvent = Channel<AddressEffect>()
    /**
     * Has no replay or buffer, so an emit with no active collector is dropped, and with collectors
     * it waits until they take it.
     */
    private val _navigateToLocationSettings = MutableSharedFlow<Unit>()
    private val _receptionItems = MutableStateFlow<List<ReceptionItem>>(emptyList())
    val receptionItemsFlow: StateFlow<List<ReceptionItem>>
        get() = _receptionItems.asStateFlow()

    /**
     * Declared as a getter because visibleReceptionItems is initialized later in the class, and an
     * initializer here would read it before it is set. Emits the first visible item's nmeTargetId,
     * or an empty string when no item is visible, and skips repeated values.
     */
    val nmeTargetIdFlow: Flow<String>
        get() = visibleReceptionItems
            .map { data -> data.firstOrNull()?.nmeTargetId ?: "" }
            .distinctUntilChanged()


    // In-person visits due today that are not completed and whose QR data has no decrypted SSN
    val visibleReceptionItems: Flow<List<ReceptionItem>> =
        _receptionItems.asStateFlow()
            .map { items ->
                items.filter { item ->
                    val familyMemberId = item.familyMemberId ?: item.userId
                    // Items without a familyMemberId are looked up by userId. Because &&
                    // short-circuits, the QR use case runs only for items that pass the earlier
                    // checks, but it runs again on every new list.
                    val isTodayVisit =
                        item.visitType == LorraLorType.CONTACT &&
                                item.state != MyMedicalState.COMPLETE &&
                                item.isReceptionDay &&
                                !item.isVisitComplete &&
                                getQRDecryptUseCase(familyMemberId).decryptSsn.isEmpty()

                    isTodayVisit
                }
            }

    // region state flow
    private val _loadingStateFlow: MutableStateFlow<UiState<Boolean>> =
        MutableStateFlow(UiState.Loading)
    /**
     * Stays Loading until the first successful address, and no path sets it back to Loading.
     */
    val loadingStateFlow: StateFlow<UiState<Boolean>>
        get() = _loadingStateFlow.asStateFlow()

    val receptionStateFlow: StateFlow<ReceptionUiState>
        get() = _receptionState.asStateFlow()
    val navigateToLocationSettingsFlow: Flow<Unit>
        get() = _navigateToLocationSettings.asSharedFlow()
    val effectEventFlow: Flow<AddressEffect>
        get() = _effectEvent.receiveAsFlow()
    // endregion

    // region list
    private val _receptionDayItems = MutableStateFlow<List<ReceptionItem>>(emptyList())
    val receptionDayItemsFlow: StateFlow<List<ReceptionItem>>
        get() = _receptionDayItems.asStateFlow()
    // endregion

    // region working
    fun handleEvent(event: AddressEvent) {
        // Launched so that the suspending send on the rendezvous channel does not block the
        // caller.
        viewModelScope.launch {
            val effect = eventMapper.map(event)
            _effectEvent.send(effect)
        }
    }

    /**
     * Acts only while the current address is LOCATION or NOTHING; for other types the collector
     * has already set the title, so the call does nothing. A null title falls back to a fixed
     * placeholder text.
     */
    fun updateAddressTitle(addressTitle: String?) {
        if (addressResultFlow.value.type == AddressesEntity.Response.Item.AddressType.LOCATION || addressResultFlow.value.type == AddressesEntity.Response.Item.AddressType.NOTHING) {
            _addressTitle.update { addressTitle ?: "위치정보없음" }
        }
    }

    fun markCoachMarkShown() {
        putCoachMarkVisibleStateUseCase(CoachMark.DID_SHOW)
    }

    /**
     * Clears the items and the summary but not receptionDayItems, which keeps its last list until
     * the next load.
     */
    fun resetReception() {
        _receptionItems.update { emptyList() }
        _receptionState.update { ReceptionUiState.Empty }
    }

    // endregion

    // region API
    fun fetchDefaultAddress(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            // Loading and Empty emissions are dropped, so the collector sees only Success and
            // Error. The collection runs in viewModelScope and ends with it.
            getDefaultAddressUseCase(latitude, longitude)
                .filter { it != UiState.Loading && it != UiState.Empty }
                .collect(DefaultAddressCollector(this@AddressSectionViewModel))
        }
    }
    // endregion

    // region reception
    fun loadInProgressReception() {
        // Without a saved token, no request is made and the current reception state is left as it
        // is.
        if (!DdocDocToken.isTokenSaved()) return

        // The request runs on the IO scheduler, and everything after observeOn runs on the main
        // thread. doOnSuccess stores the raw items before the summary is built. Because
        // onErrorReturn sits after map, a failure in either the request or toReceptionState
        // becomes ReceptionSummary.Error.
        getInProgressReception()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { entity -> updateReceptionItems(entity) }
            .map(::toReceptionState)
            .onErrorReturn(::toErrorState)
            .subscribe(::applyReceptionResult, ::showErrorToast)
            .addTo(compositeDisposable)
    }
    // endregion

    // region private helpers
    private fun applyReceptionResult(action: ReceptionSummary) {
        _receptionState.update {
            // Error clears the summary to Empty; any other summary is converted by itemMapper.
            when (action) {
                is ReceptionSummary.Error -> ReceptionUiState.Empty
                else -> itemMapper.map(action)
            }
        }
    }

    private fun updateReceptionItems(entity: ResultEntity) {
        val items = ReceptionMapper.toReceptionItems(entity.items)
        _receptionItems.update { items }
        // Example: items [A completed today, B pending today, C pending another day] give a day
        // list of [B], while receptionItemsFlow keeps all three.
        _receptionDayItems.update { items.filter { it.state != MyMedicalState.COMPLETE && it.isReceptionDay } }
    }

    private fun toReceptionState(receptions: ResultEntity): ReceptionSummary {
        // Only the first item is summarized. An empty list makes first() throw and a non-Response
        // item fails the cast, and both end as ReceptionSummary.Error through onErrorReturn.
        val reception =
            ReceptionMapper.toReceptionItem(receptions.items.first() as ReceptionEntity.Response)
        val reservationDate = reception.reservationDate
        // The two receipt types show when the reception was created; every other type shows its
        // reservation date.
        return when (reception.type) {
            HospitalMedicalType.OFFLINE_RECEIPT, HospitalMedicalType.RECEIPT -> ReceptionSummary.Created(
                reception = DateFormatter2.format(a_2(reception.createdAt)),
                state = reception.state.name,
            )
            else -> ReceptionSummary.Reservation(
                reception = DateFormatter2.format(reservationDate),
                state = reception.state.name,
            )
        }
    }

    /**
     * The throwable is discarded, so every failure maps to the same Error summary.
     */
    private fun toErrorState(it: Throwable): ReceptionSummary = ReceptionSummary.Error()
    // endregion

    // region collector
    private class DefaultAddressCollector(private val model: AddressSectionViewModel) :
        FlowCollector<UiState<AddressResult>> {
        // Receives only Success and Error values, because fetchDefaultAddress filters out the
        // rest.
        override suspend fun emit(value: UiState<AddressResult>) {
            if (value is UiState.Success<AddressResult>) {
                model._addressResult.update { value.data }
                // A LOCATION result asks the UI to open location settings, and its title is left
                // for updateAddressTitle.
                if (value.data.type == AddressesEntity.Response.Item.AddressType.LOCATION) {
                    model._navigateToLocationSettings.emit(Unit)
                }
                if (value.data.type != AddressesEntity.Response.Item.AddressType.LOCATION) {
                    model._addressTitle.update { value.data.title }
                }
                // Loading finishes only on this path and carries the coach mark visibility, so an
                // Error leaves loadingStateFlow at Loading.
                model._loadingStateFlow.update {
                    UiState.Success(model.getVisibleCoachMarkUseCase())
                }
            } else if (value is UiState.Error)
                model.showErrorToast(value.error)
        }
    }
    // endregion
}
