/*
 * Drives a family screen by routing user actions into one stream of family events, which is both
 * folded into the screen state and mapped to one-off side effects. onAction, disconnectFamily and
 * requestFetch emit events after calling use cases. stateFlow folds each event into a FamilyState
 * through reduceState, while the init collector turns each event into a FamilySideEffect for
 * actionFlow. Use-case results pass through onStart, catch and collect, so loading is shown first
 * and failures become error events. Separately, fetchDocumentInsuranceFamily fills a LiveData list
 * that dialogProvider exposes, and itemListener feeds selection and dismissal back through the
 * same provider.
 */
package app.family

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.flow.Channel
import kotlinx.coroutines.flow.Flow
import app.flow.receiveAsFlow
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import preference.PreferenceStore
import app.prefs.WaitingShareStore
import com.valdevio.dallalia.domain.entity.family.action.FamilyAction
import com.valdevio.dallalia.domain.entity.family.action.RequestFetchType
import com.valdevio.dallalia.domain.entity.family.effect.FamilySideEffect
import com.valdevio.dallalia.domain.entity.family.effect.FamilySideEffectHandler
import com.valdevio.dallalia.domain.entity.family.event.FamilyEvent
import com.valdevio.dallalia.domain.entity.family.event.FetchFamilyType
import com.valdevio.dallalia.domain.entity.family.state.FamilyState
import com.valdevio.dallalia.domain.entity.family.state.FamilyStateHandler
import com.valdevio.dallalia.domain.usecase.document.PutDocumentInsuranceFamilyRelationUseCase
import com.valdevio.dallalia.domain.usecase.family.DeleteFamilyInfoListUseCase
import com.valdevio.dallalia.domain.usecase.family.DisconnectFamilyShareUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetFamilyUpdatedQRUseCase
import com.valdevio.dallalia.domain.usecase.user.DocumentInsuranceQueryParams
import com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.Gender
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.user.family.Family
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Depends on use cases for fetching, disconnecting and deleting family data, on WaitingShareStore
 * for a per-user waiting-share entry and on PreferenceStore for the coach-mark flag; showLoading,
 * hideLoading and showError come from MessageViewModel.
 */
class FamilyViewModel(
    private val getFamilyUseCase: FetchFamilyUseCase,
    private val getDocumentInsuranceFamilyListUseCase: GetDocumentInsuranceUserListUseCase,
    private val putFamilyRelationUseCase: PutDocumentInsuranceFamilyRelationUseCase,
    private val getFamilyUpdatedQRUseCase: GetFamilyUpdatedQRUseCase,
    private val waitingShareAccountUseCase: WaitingShareStore,
    private val disconnectFamilyShareUseCase: DisconnectFamilyShareUseCase,
    private val deleteFamilyInfoListUseCase: DeleteFamilyInfoListUseCase,
    private val sharedPreference: PreferenceStore
) : MessageViewModel() {
    /**
     * Used only by reduceState and the init collector, and created here rather than injected.
     */
    private val familyStateHandler = FamilyStateHandler()
    private val familySideEffectHandler = FamilySideEffectHandler()

    /**
     * Has no replay and no buffer, so emit suspends until every current subscriber (the stateFlow
     * scan and the init collector) takes the event, and an event emitted while nothing subscribes
     * is dropped.
     */
    private val eventChannel = MutableSharedFlow<FamilyEvent>()
    /**
     * scan yields the seed FamilyState first, then one reduced state per event; Eagerly starts
     * collecting at construction, so events reach the reducer even before the UI observes
     * stateFlow.
     */
    val stateFlow: StateFlow<FamilyState> =
        eventChannel.scan(
            FamilyState(),
            ::reduceState
        )
            .stateIn(viewModelScope, SharingStarted.Eagerly, FamilyState())

    /**
     * Receives the side effect produced for each event in init; actionFlow is the form the UI
     * collects.
     */
    private val actionChannel: Channel<FamilySideEffect> = Channel()
    val actionFlow: Flow<FamilySideEffect> = actionChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // A second subscriber next to the stateFlow scan, so each event is both reduced and
            // mapped; while this collector is still handling one event, the next emit into
            // eventChannel waits.
            eventChannel.collect { event ->
                val action = familySideEffectHandler.handle(event)

                actionChannel.emit(action)
            }
        }
    }

    /**
     * Set by fetchDocumentInsuranceFamily to familyList itself, so each value is the same list
     * object refilled in place.
     */
    private val familyLiveData = MutableLiveData<MutableList<Family.RelationResponse>>()
    private val showErrorEvent = SingleEventLiveData<Unit>()
    private val navigateEvent2 = SingleEventLiveData<Unit>()
    private val dismissEvent = SingleEventLiveData<Unit>()
    private val toastEvent = SingleEventLiveData<Unit>()
    private val familyList = arrayListOf<Family.RelationResponse>()
    private val loadingLiveData = MutableLiveData(false)

    /**
     * Written by itemListener.onItemClick and read through dialogProvider.getSelectedLiveData.
     */
    private val selectedFamilyEvent = SingleEventLiveData<FamilyParcelable>()

    private val alertEvent = SingleEventLiveData<Unit>()

    /**
     * Writes into selectedFamilyEvent and dismissEvent, the same objects dialogProvider returns,
     * so a view holding both sees its own clicks come back as events.
     */
    val itemListener : ItemListener = object : ItemListener {
        override fun onItemClick(parcelable: FamilyParcelable) {
            selectedFamilyEvent.value = parcelable
        }

        override fun dismiss() {
            dismissEvent.call()
        }
    }

    interface ItemListener {
        fun onItemClick(parcelable: FamilyParcelable)
        fun dismiss()
    }

    /**
     * Exposes read-only LiveData views of the selection, the family list and the dismiss signal;
     * each call returns the same underlying object.
     */
    val dialogProvider = object : DialogProvider {

        override fun getSelectedLiveData(): LiveData<FamilyParcelable> = selectedFamilyEvent

        override fun getFamilyLiveData(): LiveData<MutableList<Family.RelationResponse>> = familyLiveData

        override fun dismiss(): LiveData<Unit> = dismissEvent
    }

    interface DialogProvider {
        fun getSelectedLiveData(): LiveData<FamilyParcelable>
        fun getFamilyLiveData(): LiveData<MutableList<Family.RelationResponse>>
        fun dismiss(): LiveData<Unit>
    }

    fun loadWaitingShareAccount() {
        // Clears the entry for the current user id; requestFetch with RequestFetchType.Init reads
        // the same store under the same id when it builds FetchFamilyType.Init.
        waitingShareAccountUseCase.clearWaitingShareAccount(UserManager.getUserId())
    }

    /**
     * Loads the document-insurance family list and publishes it through familyLiveData; viewCount
     * and viewFirstCreatedAt are passed on as age and hasPaper, and a non-null filteredList
     * restricts the result to matching ids.
     */
    fun fetchDocumentInsuranceFamily(
        familyType: String,
        viewCount: Int? = null,
        viewFirstCreatedAt: Boolean? = null,
        filteredList: List<WrappingUser>? = null
    ) {
        viewModelScope.launch {
            // Loading is shown before the use case is invoked, so it covers the whole request.
            showLoading()

            val params = DocumentInsuranceQueryParams(
                familyType = familyType,
                age = viewCount,
                hasPaper = viewFirstCreatedAt,
            )

            // A thrown error hides loading and is shown as an error; the previous list stays.
            getDocumentInsuranceFamilyListUseCase.invoke(params)
                .catch {
                    hideLoading()
                    showError(it)
                }
                .collect { uiState ->
                    when (uiState) {
                        is UiState.Success -> {
                            // Cleared only on Success; an Error state also keeps the earlier
                            // entries.
                            familyList.clear()

                            // A non-null but empty filteredList yields an empty result, while null
                            // keeps every item. Order follows the response: response ids [1, 2, 3]
                            // with filteredList ids [3, 1] give [1, 3].
                            if (filteredList != null) {
                                // The cast checks only that the payload is a
                                // NonPagingResultEntity; its element type is taken on trust, and
                                // any other payload type throws ClassCastException.
                                val items = (uiState.data as NonPagingResultEntity<FamilyMemberEntity.Response>).items

                                val filters = items.filter { item1 ->
                                    filteredList.any { item2 ->
                                        item2.id == item1.id
                                    }
                                }.map {
                                    // Same field mapping as the unfiltered branch below: birthDate
                                    // is wrapped in BirthDate and gender is converted through
                                    // Gender.
                                    Family.RelationResponse(
                                        familyMemberId = it.id,
                                        profileImage = it.profileImage,
                                        name = it.name,
                                        birth = BirthDate(it.birthDate),
                                        gender = Gender(it.gender).value,
                                        familyType = it.familyType
                                    )
                                }

                                familyList.addAll(filters)
                            } else {
                                familyList.addAll((uiState.data as NonPagingResultEntity<FamilyMemberEntity.Response>).items.map {
                                    Family.RelationResponse(
                                        familyMemberId = it.id,
                                        profileImage = it.profileImage,
                                        name = it.name,
                                        birth = BirthDate(it.birthDate),
                                        gender = Gender(it.gender).value,
                                        familyType = it.familyType
                                    )
                                })
                            }

                            // Setting value notifies observers at once; LiveData requires the main
                            // thread, which viewModelScope uses by default.
                            familyLiveData.value = familyList
                        }

                        is UiState.Error -> {
                            showError(uiState.error)
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * Each call launches its own coroutine, so the caller returns at once and actions are handled
     * concurrently.
     */
    fun onAction(action: FamilyAction) {
        viewModelScope.launch {
            when (action) {
                FamilyAction.StartCoachMarkAnimation -> {
                    // Written when the animation starts; requestFetch(Init) later reads this key
                    // as didShowCoachMark.
                    sharedPreference.putBoolean("FAMILY_INFO_COACH_MARK", true)
                }

                FamilyAction.EndCoachMarkAnimation -> {
                    // The preference was already set at the start, so the end of the animation
                    // only reaches the reducer and side-effect mapper.
                    eventChannel.emit(FamilyEvent.DidShowCoachMark)
                }

                is FamilyAction.Delete.OverAgeChild -> {
                    // The nested launch lets the delete run on its own; a thrown error only hides
                    // loading and emits no event, unlike an Error state below.
                    viewModelScope.launch {
                        deleteFamilyInfoListUseCase.execute(action.id)
                            .onStart {
                                showLoading()
                            }
                            .catch { hideLoading() }
                            .collect { it1 ->
                                when (it1) {
                                    is UiState.Success -> {
                                        // Carries the id of the deleted entry to the reducer and
                                        // side-effect mapper.
                                        eventChannel.emit(FamilyEvent.DeleteOverAgeChild(action.id))
                                    }

                                    is UiState.Error -> {
                                        eventChannel.emit(
                                            FamilyEvent.ErrorApi(
                                                ErrorHandler.messageFor(it1.error)
                                            )
                                        )
                                    }

                                    else -> Unit
                                }
                            }
                    }
                }

                is FamilyAction.Delete.ShareAccount -> {
                    // Only emits an event; the disconnect itself waits for
                    // ClickDeleteConfirmButton or SelectCustodyAccount.
                    eventChannel.emit(FamilyEvent.ClickDeleteShareUser)
                }

                is FamilyAction.ClickDeleteConfirmButton -> {
                    // Uses the default flag false; SelectCustodyAccount below passes its own
                    // switch value instead.
                    disconnectFamily()
                }

                is FamilyAction.SelectCustodyAccount -> {
                    disconnectFamily(action.switch)
                }

                is FamilyAction.Add.ClickChild -> {
                    eventChannel.emit(FamilyEvent.ClickAddChild)
                }

                is FamilyAction.Add.ClickShareAccount -> {
                    eventChannel.emit(FamilyEvent.ClickAddShareUser)
                }

                is FamilyAction.ShowDetail -> {
                    eventChannel.emit(FamilyEvent.ShowDetail(action.family))
                }

                FamilyAction.ClickCoachMark -> {
                    eventChannel.emit(FamilyEvent.ClickCoachMark)
                }
            }
        }
    }

    /**
     * Reducer passed to scan; it forwards to familyStateHandler and holds no state itself.
     */
    fun reduceState(prevState: FamilyState, event: FamilyEvent): FamilyState {
        return familyStateHandler.reduceState(prevState, event)
    }

    /**
     * Sends a disconnect request with switch = flag, then on success refetches the family and
     * reports the outcome as events; for example, SelectCustodyAccount with switch true sends
     * DisconnectRequest(switch = true).
     */
    fun disconnectFamily(flag: Boolean = false) {
        viewModelScope.launch {
            disconnectFamilyShareUseCase.invoke(
                ShareFamilyEntity.DisconnectRequest(
                    switch = flag
                )
            )
                .onStart { showLoading() }
                .catch { hideLoading() }
                .flatMapLatest {
                    // Each disconnect state switches to a new inner flow and cancels the previous
                    // one; Loading or any other state becomes UiState.Empty, which the collector
                    // ignores.
                    when (it) {
                        is UiState.Success -> {
                            // Emitted before the refetch starts, so it reaches the reducer ahead
                            // of the FetchFamily and ConnectResult events below.
                            eventChannel.emit(FamilyEvent.DisconnectFamilySuccess)

                            // From here the collector sees the refetch's states instead of the
                            // disconnect result.
                            return@flatMapLatest getFamilyUseCase.invoke("b8f42177-8dbe-4440-9339-49ab15beb72a")
                        }

                        is UiState.Error -> {
                            val error = ErrorHandler.mapError(it.error)

                            // Bad requests are wrapped in FamilyErrorException with the mapped
                            // message, which routes them to DisconnectFamilyFail; other errors
                            // pass through unchanged and end as ErrorApi.
                            if (ErrorHandler.isBadRequest(error)) {
                                return@flatMapLatest flowOf(
                                    UiState.Error(
                                        FamilyErrorException(
                                            ErrorHandler.messageOf(error)
                                        )
                                    )
                                )
                            } else {
                                return@flatMapLatest flowOf(it)
                            }
                        }

                        else -> flowOf(UiState.Empty)
                    }
                }
                .collect { uiState ->
                    when (uiState) {
                        is UiState.Success -> {
                            // The family is updated before ConnectResult, so the result code
                            // follows the new state; unlike requestFetch, no fetch type is passed.
                            eventChannel.emit(FamilyEvent.FetchFamily(uiState.data))
                            eventChannel.emit(
                                FamilyEvent.ConnectResult(resultCode = Activity.RESULT_OK)
                            )
                        }

                        is UiState.Error -> {
                            val error = uiState.error

                            // Only bad requests from the disconnect step arrive as
                            // FamilyErrorException; errors from the refetch take the ErrorApi
                            // branch. Throwable.message is nullable by type, hence the fallback.
                            if (error is FamilyErrorException) {
                                eventChannel.emit(
                                    FamilyEvent.DisconnectFamilyFail(
                                        error.message ?: ""
                                    )
                                )
                            } else {
                                eventChannel.emit(
                                    FamilyEvent.ErrorApi(
                                        ErrorHandler.messageFor(error)
                                    )
                                )
                            }
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * Loads the family and tags the FetchFamily event with a FetchFamilyType derived from
     * requestType; with the default None it only refreshes the data.
     */
    fun requestFetch(requestType: RequestFetchType = RequestFetchType.None) {
        viewModelScope.launch {
            getFamilyUseCase.execute("b8f42177-8dbe-4440-9339-49ab15beb72a")
                .onStart { showLoading() }
                .catch {
                    // Unlike disconnectFamily, a thrown error here is reported as ErrorApi after
                    // hiding loading; the catch still covers only the use-case flow, not filter or
                    // collect.
                    hideLoading()
                    eventChannel.emit(FamilyEvent.ErrorApi(ErrorHandler.messageFor(it)))
                }
                // only Success and Error states reach the collector
                .filter { it != UiState.Loading && it != UiState.Empty }
                .collect { uiState ->
                    when (uiState) {
                        is UiState.Success -> {
                            // Mapping happens when the Success arrives, so Init reads the
                            // waiting-share entry, the partner and the coach-mark preference as
                            // they are at that moment, not when requestFetch was called.
                            val totalRequestType = when (requestType) {
                                RequestFetchType.None -> FetchFamilyType.None
                                RequestFetchType.Init -> {
                                    val waitingJoinFamily =
                                        waitingShareAccountUseCase.isWaitingShareAccount(UserManager.getUserId())
                                    // True only when a current user exists and has a non-null
                                    // family partner; a null user gives false.
                                    val requestPartner =
                                        UserManager.getUser()?.family?.partner != null
                                    val isShowCoachMark =
                                        sharedPreference.getBoolean("FAMILY_INFO_COACH_MARK")

                                    FetchFamilyType.Init(
                                        isWaitingShareAccount = waitingJoinFamily,
                                        hasPartner = requestPartner,
                                        didShowCoachMark = isShowCoachMark
                                    )
                                }

                                RequestFetchType.ConnectComplete -> FetchFamilyType.ConnectComplete
                            }

                            eventChannel.emit(FamilyEvent.FetchFamily(uiState.data, totalRequestType))

                            // Only ConnectComplete also sends ConnectResult with RESULT_OK, after
                            // the fetched family; None and Init emit FetchFamily alone.
                            if (totalRequestType == FetchFamilyType.ConnectComplete) {
                                eventChannel.emit(
                                    FamilyEvent.ConnectResult(resultCode = Activity.RESULT_OK)
                                )
                            }
                        }

                        is UiState.Error -> {
                            val errorMessage =
                                ErrorHandler.messageFor(uiState.error, this::class.java.name)

                            eventChannel.emit(FamilyEvent.ErrorApi(errorMessage))
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * Marks disconnect failures that came back as bad requests, so the collector in
     * disconnectFamily can tell them apart from other errors and pass their message to
     * DisconnectFamilyFail.
     */
    class FamilyErrorException(message: String) : Throwable(message)
    companion object {

    }
}
