/*
 * Backs a family-member screen with two separate data paths. Family cards load through a coroutine
 * flow into the pages StateFlow, which the favorite, selection and QR methods then rewrite by
 * copying members. Document-insurance relations load through RxJava into relationList, are edited
 * by index through Callbacks, and are sent back as one batch once every entry has a type. Views
 * send input through the callbacks object and observe the events object. Loading indicators are
 * shown and hidden around each request, with changes from IO coroutines sent back to Main.
 */
package com.valdevio.dallalia.presentation.viewmodel

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntity
import com.valdevio.dallalia.domain.entity.document.DocumentRelationBodyEntityItem
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.entity.family.FamilyResultEntity
import com.valdevio.dallalia.domain.usecase.document.PutDocumentInsuranceFamilyRelationUseCase
import com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.domain.usecase.qr.GetQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.domain.usecase.qr.PostQRFavoriteTargetIdUseCase
import com.valdevio.dallalia.domain.usecase.user.DocumentInsuranceQueryParams
import com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.Gender
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.user.family.Family.RelationResponse
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import error.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reactive.RxCompat

class FamilyInfoListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getFamilyUseCase: FetchFamilyUseCase,
    private val getDocumentInsuranceFamilyListUseCase: GetDocumentInsuranceUserListUseCase,
    private val putFamilyRelationUseCase: PutDocumentInsuranceFamilyRelationUseCase,
    private val getQRFavoriteTargetIdUseCase: GetQRFavoriteTargetIdUseCase,
    private val postQRFavoriteTargetIdUseCase: PostQRFavoriteTargetIdUseCase,
    private val getQRDataUseCase: GetQRDataUseCase,
    private val getEncryptQRUserInfoUseCase: GetEncryptQRUserInfoUseCase,
) : BaseViewModel() {

    /**
     * Holds the full card list, with Member and Add entries in server order. Every writer replaces
     * the whole list with copied members rather than changing entries in place.
     */
    private val _pages = MutableStateFlow<List<Family>>(listOf())
    val pages: StateFlow<List<Family>> get() = _pages.asStateFlow()
    /**
     * Read from saved state on every access and null when the key is absent. requestFamilyMember
     * uses it to pick the selected card only when no FamilyParcelable is given.
     */
    val userId: String? get() = savedStateHandle["userId"]

    private val _relations = MutableLiveData<List<RelationResponse>>()
    /**
     * Single-event channels, so an observer receives each call() at most once rather than the last
     * value being replayed.
     */
    private val _finish = SingleEventLiveData<Unit>()
    private val _dismiss = SingleEventLiveData<Unit>()
    private val _qr = SingleEventLiveData<Unit>()

    /**
     * Filled by onFamilyListLoaded, edited by index in changeFamilyRelation and read by
     * applyRelation. _relations is given this same list instance, so in-place edits show through
     * it without a new emission.
     */
    private val relationList: MutableList<RelationResponse> = mutableListOf()

    private val _allSelected = MutableLiveData(false)
    private val _familyParcelable = SingleEventLiveData<FamilyParcelable>()

    /**
     * Read-only views of the private LiveData for the screen to observe. Each getter returns the
     * backing object itself.
     */
    val events: Events = object : Events {
        override fun dismiss(): LiveData<Unit> = _dismiss
        override fun finish(): LiveData<Unit> = _finish
        override val qr: LiveData<Unit> get() = _qr

        override val relations: LiveData<List<RelationResponse>> get() = _relations

        override val allSelected: LiveData<Boolean> get() = _allSelected

        override val familyParcelable: LiveData<FamilyParcelable> get() = _familyParcelable
    }

    /**
     * 전체 응답이 있는지 여부 확인
     */
    fun isFilledAnswerToBeSelect(): Boolean {
        // An empty list counts as not filled, so applyRelation shows its toast instead of sending
        // an empty batch.
        if (relationList.isEmpty()) {
            return false
        }
        // "NONE" marks an entry whose relation is not chosen yet. For example, types [SPOUSE,
        // NONE] give false and [SPOUSE, CHILD] give true.
        return relationList.all { it.familyType != "NONE" }
    }

    /**
     * The userId parameter shadows the userId property. The confirm button passes this parameter
     * to updateFavorite, and the cancel button only closes the dialog.
     */
    fun showChangeFamilyDialog(userId: String, name: String) {
        this.showDialog(
            java.lang.String.format("%s님을\n가족 대표로 변경할까요?", name),
            "QR 진료카드가 가족 중 가장 먼저 보이도록 순서가 고정됩니다.",
            "변경",
            { updateFavorite(userId) },
            "취소"
        )
    }

    val callbacks: Callbacks = object : Callbacks {

        override fun finish() {
            _finish.call()
        }

        override fun dismiss() {
            _dismiss.call()
        }

        // Sends every entry of relationList in one request, changed or not, but only after
        // isFilledAnswerToBeSelect passes. Otherwise it shows a toast asking the user to choose
        // relations.
        override fun applyRelation() {
            if (isFilledAnswerToBeSelect()) {
                showLoading()

                val relations = relationList.map {
                    DocumentRelationBodyEntityItem(
                        it.familyType,
                        it.familyMemberId,
                    )
                }

                val putDocumentInsuranceFamilyRelationUseCase =
                    putFamilyRelationUseCase.invoke(
                        DocumentRelationBodyEntity(
                            relations,
                        ),
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(this@FamilyInfoListViewModel::hideLoading)
                        .subscribe(this@FamilyInfoListViewModel::onRelationSaved, this@FamilyInfoListViewModel::showErrorToast)

                addDisposable(putDocumentInsuranceFamilyRelationUseCase)

            } else {
                showToast("가족관계를 선택해주세요.")
            }
        }

        override fun selectAll(isAllSelected: Boolean) {
            _allSelected.value = isAllSelected
        }

        override fun changeFamilyRelation(position: Int, relation: String) {
            // position must be a valid index into relationList, or this throws. The entry is
            // changed in place, and _qr.call() is the only signal the view gets.
            relationList[position].familyType = relation
            _qr.call()
        }

        override fun selectFamily(familyParcelable: FamilyParcelable) {
            _familyParcelable.value = familyParcelable
        }
    }

    /**
     * Waits for UserManager.userInfo to produce a value and then loads the family list.
     * updateCallback is passed on to requestFamilyMember, which runs it only on its exception
     * path.
     */
    fun requestUserInfo(updateCallback: () -> Unit = {}) {
        RxCompat.toSingle(UserManager.userInfo)
            .subscribeBy(
                onError = ::showErrorToast,
                onSuccess = { requestFamilyMember(callback = updateCallback) }
            ).addTo(compositeDisposable)
    }

    /**
     * Collects the family flow. Loading and Empty states are filtered out, so an Empty result
     * leaves pages as it was. Error shows a toast and clears pages to an empty list. callback runs
     * only when the flow throws.
     */
    fun requestFamilyMember(familyParcelable: FamilyParcelable? = null, callback: () -> Unit = {}) {
        viewModelScope.launch {
            getFamilyUseCase.invoke("00000000-0000-0000-0000-000000000000")
                .onStart { showLoading() }
                .catch {
                    hideLoading()
                    callback()
                }.onEach { if (it != UiState.Loading) hideLoading() }
                .filter { it != UiState.Loading && it != UiState.Empty }.map {
                    when (it) {
                        is UiState.Success -> {
                            it.data.map { family ->
                                when (family) {
                                    is Family.Member -> {
                                        // No favorite stored yet: the user's own card counts as the favorite
                                        val isNotExistsFavoriteId =
                                            getQRFavoriteTargetIdUseCase().isEmpty() && family.isUser ||
                                                getQRFavoriteTargetIdUseCase() == family.id

                                        family.copy(
                                            isNotExistsFavoriteId = isNotExistsFavoriteId,
                                            isSelect = familyParcelable?.let {
                                                familyParcelable.name == family.name
                                            } ?: if (userId.isNullOrEmpty().not()) {
                                                family.id == userId
                                            } else {
                                                isNotExistsFavoriteId
                                            },
                                        )
                                    }

                                    is Family.Add -> {
                                        family
                                    }
                                }
                            }
                        }

                        is UiState.Error -> {
                            showToast(ErrorHandler.handle(it.error, this@launch::class.java.name))
                            emptyList()
                        }

                        else -> emptyList()
                    }
                }.collect { _pages.value = it }
        }
    }

    /**
     * Selects the first Member in the current list and clears all others. If the list has no
     * Member, member is null and every card ends up unselected.
     */
    fun markFirstMember() {
        val result = pages.value
        val member = result.filterIsInstance<Family.Member>().firstOrNull()
        _pages.value = result.map { family ->
            when (family) {
                is Family.Member -> family.copy(isSelect = family == member)
                is Family.Add -> family
            }
        }
    }

    /**
     * profileId must be the id of a Member in pages. Otherwise first() in the Analytics call
     * throws NoSuchElementException, and that happens right after the coroutine is launched.
     */
    fun updateFavorite(profileId: String) {
        // The list is captured before launching for the Analytics call below; the favorite flags
        // are applied to pages as they are after the post.
        val result = pages.value.toMutableList()
        viewModelScope.launch {
            // NonCancellable lets the post finish even if viewModelScope is cancelled meanwhile,
            // so the stored favorite is written once it has started.
            withContext(NonCancellable) {
                postQRFavoriteTargetIdUseCase(profileId)
            }
            launch(Dispatchers.IO) {
                // Recomputes each member's flag from the stored value instead of from profileId,
                // so pages matches whatever the post stored.
                _pages.update { current ->
                    current.map { family ->
                        when (family) {
                            is Family.Member -> {
                                family.copy(
                                    isNotExistsFavoriteId = getQRFavoriteTargetIdUseCase() == family.id,
                                )
                            }

                            is Family.Add -> family
                        }
                    }
                }
            }
        }
        Analytics.logEvent(
            "family_qr_maincard", listOf(
                FirebaseEventParams(
                    FirebaseEventProperty.MEMBER_TYPE,
                    result.filterIsInstance<Family.Member>().first { it.id == profileId }.familyType
                )
            )
        )
    }

    /**
     * Maps over the list captured at call time and assigns the result whole. Any change made to
     * pages between capture and assignment is overwritten. Selection uses == against member, so a
     * member whose other fields have changed since will not match.
     */
    fun updatePosition(member: Family.Member) {
        val result = pages.value.toMutableList()
        viewModelScope.launch(Dispatchers.IO) {
            _pages.value = result.map { family ->
                if (family is Family.Member) {
                    family.copy(isSelect = member == family)
                } else {
                    family
                }
            }
        }
    }

    /**
     * Fetches decrypted QR data for one member and writes it back into that member's card. The
     * loading indicator stays shown from before the try until the finally block runs.
     */
    fun updateQR(member: Family.Member) {
        val result = pages.value.toMutableList()
        viewModelScope.launch(Dispatchers.IO) {
            // This block runs on IO, so loading toggles are posted to Main. hideLoading is queued
            // once the blocking fetch returns or fails.
            launch(Dispatchers.Main) { showLoading() }
            try {
                // The member is matched by equality against the list at call time, and only that
                // one member triggers the fetch. The result is applied by id to the current list.
                if (result.contains(member)) {
                    val fetchResult = getQRDataUseCase.invoke(member.id)
                    _pages.update { current ->
                        current.map { family ->
                            if (family is Family.Member && family.id == member.id) {
                                // The decrypted ssn is put into qrCode first, and that copy is
                                // what gets encoded. This keeps qrCode, qrUrl and ssn all
                                // consistent with the same fetchResult.
                                family.copy(
                                    qrCode = family.qrCode.copy(ssn = fetchResult.decryptSsn),
                                    qrUrl = getEncryptQRUserInfoUseCase(
                                        family.qrCode.copy(ssn = fetchResult.decryptSsn),
                                        "00000000-0000-0000-0000-000000000000",
                                    ),
                                    ssn = fetchResult.decryptSsn,
                                )
                            } else {
                                family
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Main is used because showErrorToast is called from a UI-facing helper while this
                // block runs on IO.
                launch(Dispatchers.Main) { showErrorToast(e) }
            } finally {
                launch(Dispatchers.Main) { hideLoading() }
            }
        }
    }

    /**
     * Input actions the screen calls into. Each one either fires an Events channel or changes
     * relationList.
     */
    interface Callbacks {
        fun finish()
        fun dismiss()
        fun applyRelation()
        fun selectAll(isAllSelected: Boolean)
        fun changeFamilyRelation(position: Int, relation: String)
        fun selectFamily(familyParcelable: FamilyParcelable)
    }

    /**
     * Output streams the screen observes. dismiss, finish, qr and familyParcelable are single
     * events, and relations and allSelected keep their last value.
     */
    interface Events {
        fun dismiss(): LiveData<Unit>
        fun finish(): LiveData<Unit>
        val qr: LiveData<Unit>
        val relations: LiveData<List<RelationResponse>>
        val allSelected: LiveData<Boolean>
        val familyParcelable: LiveData<FamilyParcelable>
    }

    /**
     * Loads the relation entries for one family type, optionally by page and SSN filter. The
     * result replaces relationList entirely. Because doAfterTerminate is placed above map and
     * subscribe, onLoadTerminated runs after onFamilyListLoaded or onFamilyListError has returned.
     */
    fun searchFamily(familyType: String, page: Int? = null, isCorrectSsn: Boolean? = null) {
        val couplesFamilyMember = getDocumentInsuranceFamilyListUseCase.invoke(
            DocumentInsuranceQueryParams(
                familyType,
                page,
                isCorrectSsn,
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate(this@FamilyInfoListViewModel::onLoadTerminated)
            .map(::extractItems)
            .subscribe({ onFamilyListLoaded(it) }, { onFamilyListError(it) })
        addDisposable(couplesFamilyMember)
    }

    private fun extractItems(
        it: FamilyResultEntity,
    ): List<FamilyMemberEntity.Response> = it.items

    private fun onLoadTerminated() {
        hideLoading()
    }

    /**
     * Clears and refills relationList in the server's order, so positions passed later to
     * changeFamilyRelation refer to this order. Gender is stored as its value, and birthDate is
     * wrapped in BirthDate.
     */
    private fun onFamilyListLoaded(familyMembers: List<FamilyMemberEntity.Response>) {
        showLoading()
        relationList.clear()
        relationList.addAll(familyMembers.map { familyMember ->
            RelationResponse(
                familyMember.id,
                familyMember.profileImage,
                familyMember.name,
                BirthDate(familyMember.birthDate),
                Gender(familyMember.gender).value,
                familyMember.familyType,
            )
        })
        _relations.value = relationList
    }

    /**
     * Shows the toast and passes the error to ErrorHandler under this class's name.
     */
    private fun onFamilyListError(it: Throwable) {
        showErrorToast(it)
        ErrorHandler.handle(it, FamilyInfoListViewModel::class.java.name)
    }

    companion object
}
