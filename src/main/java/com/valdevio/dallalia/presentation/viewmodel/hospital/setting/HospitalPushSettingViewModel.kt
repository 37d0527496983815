/*
 * Loads a user's hospital push settings and keeps a header "all" switch consistent with
 * per-hospital switches. The view observes the LiveData behind observables and changes state only
 * through actions. init fetches the list and the server's full-notification flag on an IO thread
 * and delivers them on the main thread. postAllPushReceive and postItemPushReceive send changes to
 * the server and then, or on failure, recompute or reset the header value sent through
 * allPushReceiveEvent. The items are HospitalPushState objects changed in place, and the list
 * LiveData is not emitted again.
 */
package com.valdevio.dallalia.presentation.viewmodel.hospital.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.valdevio.dallalia.domain.entity.hospital.setting.HospitalPushSettingEntity
import com.valdevio.dallalia.domain.usecase.hospital.setting.GetHospitalPushSettingListUseCase
import com.valdevio.dallalia.domain.usecase.hospital.setting.PostHospitalPushSettingListUseCase
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.crm.HospitalPushState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import base.BaseViewModel

import analytics.Analytics

import mapper.toHospitalPushStates

class HospitalPushSettingViewModel(
    getHospitalPushSettingListUseCase: GetHospitalPushSettingListUseCase,
    private val postHospitalPushSettingListUseCase: PostHospitalPushSettingListUseCase
) : BaseViewModel() {

    interface HospitalPushSettingObservables {
        val reloadEvent: LiveData<Unit>
        val headerItemEvent: LiveData<HeaderItemView>
        val hospitalList: LiveData<List<HospitalPushState>>
        val itemEvent: LiveData<HospitalPushItemView>
    }

    interface HospitalPushSettingActions {
        fun reload()
        fun setHeaderChecked(checked: Boolean)
        fun setAllItemsChecked(checked: Boolean)
        fun setHospitalList(hospitalList: List<HospitalPushState>)
        fun setItemChecked(checked: Boolean, position: Int)
        fun publishAllPushReceive(checked: Boolean)
    }

    data class HeaderItemView(val isChecked: Boolean)
    data class HospitalPushItemView(val isChecked: Boolean, val position: Int)

    private val hospitalList = MutableLiveData<List<HospitalPushState>>()
    /**
     * Public and outside HospitalPushSettingObservables; it carries the header switch state set by
     * init, both post methods and updateAllPushReceive.
     */
    val allPushReceiveEvent = SingleEventLiveData<Boolean>()
    private val headerItemEvent = SingleEventLiveData<HeaderItemView>()
    private val itemEvent = SingleEventLiveData<HospitalPushItemView>()
    private val reloadEvent = SingleEventLiveData<Unit>()

    val observables = object : HospitalPushSettingObservables {
        override val hospitalList = this@HospitalPushSettingViewModel.hospitalList
        override val headerItemEvent = this@HospitalPushSettingViewModel.headerItemEvent
        override val itemEvent = this@HospitalPushSettingViewModel.itemEvent
        override val reloadEvent = this@HospitalPushSettingViewModel.reloadEvent
    }

    val actions = object : HospitalPushSettingActions {
        override fun reload() {
            reloadEvent.call()
        }

        override fun setHeaderChecked(checked: Boolean) {
            headerItemEvent.value = HospitalPushSettingViewModel.HeaderItemView(checked)
        }

        override fun setAllItemsChecked(checked: Boolean) {
            // Sets each item's observable pushReceive in place; pushReceived is left unchanged and
            // hospitalList is not re-emitted.
            hospitalList.value?.forEach { item -> item.pushReceive.set(checked) }
        }

        override fun setHospitalList(hospitalList: List<HospitalPushState>) {
            this@HospitalPushSettingViewModel.hospitalList.value = hospitalList
        }

        override fun setItemChecked(checked: Boolean, position: Int) {
            itemEvent.value = HospitalPushSettingViewModel.HospitalPushItemView(checked, position)
        }

        override fun publishAllPushReceive(checked: Boolean) {
            this@HospitalPushSettingViewModel.allPushReceiveEvent.value = checked
        }
    }

    /**
     * True for a non-empty list and false for an empty one.
     */
    val hasHospitals: LiveData<Boolean?> = Transformations.map(hospitalList) { hospitalList ->
        hospitalList?.isNotEmpty()
    }

    init {
        Analytics.logEvent("setting_push_hospital")
        getHospitalPushSettingListUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hospitalListEntity ->
                actions.setHospitalList(hospitalListEntity.items.toHospitalPushStates())
                actions.publishAllPushReceive(hospitalListEntity.fullNotification)
            }, this::showErrorToast)
            .addTo(compositeDisposable)
    }

    /**
     * Sets both the plain flag and the observable back to the opposite of the requested value,
     * treated as the state before the toggle.
     */
    private fun HospitalPushState?.revertPushReceive(pushReceive: Boolean) {
        this?.pushReceived = !pushReceive
        this?.pushReceive?.set(!pushReceive)
    }

    private fun updateAllPushReceive() {
        // The observable value takes priority, and pushReceived is used only when it holds null.
        // For example, items whose values are false and true give a header of true, and all false
        // gives false.
        val rsIsPushReceive = hospitalList.value?.firstOrNull { it.pushReceive.get() ?: it.pushReceived }
        val isPushReceive = rsIsPushReceive != null
        actions.publishAllPushReceive(isPushReceive)
    }

    /**
     * Every loaded item's id goes into one request; if the list has not loaded, the request
     * carries no ids.
     */
    fun postAllPushReceive(pushReceive: Boolean) {
        val hospitalPushIds = mutableListOf<String>()
        hospitalList.value?.forEach { item -> hospitalPushIds.add(item.id) }

        val body = HospitalPushSettingEntity.ChangePushSettingStateBody(
            items = hospitalPushIds,
            pushReceives = pushReceive
        )

        postHospitalPushSettingListUseCase(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Analytics.logEvent("setting_push_hospital_all")
                // Items change only after the server accepts the request.
                actions.setAllItemsChecked(pushReceive)
                actions.publishAllPushReceive(pushReceive)
            }, {
                showErrorToast(it)
                // On failure the items keep their values (only success writes them), and the
                // header is set to the opposite of the requested value, which is treated as the
                // state before the toggle.
                actions.publishAllPushReceive(!pushReceive)
            })
            .addTo(compositeDisposable)
    }

    fun postItemPushReceive(pushReceive: Boolean, position: Int) {
        // Stays null when the list has not loaded, so the later safe calls skip the state update
        // and the revert.
        var hospitalPushItem: HospitalPushState? = null
        hospitalList.value?.let {
            // A position outside the list throws IndexOutOfBoundsException here, before any
            // request is sent.
            hospitalPushItem = it[position]
            // Records the new value before the request, so updateAllPushReceive can read it on
            // success.
            hospitalPushItem?.pushReceived = pushReceive
        }

        val body =
            HospitalPushSettingEntity.ChangePushSettingStateBody(
                items = listOf(hospitalPushItem?.id ?: ""),
                pushReceives = pushReceive
            )

        postHospitalPushSettingListUseCase(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Recomputes the header from all items, so turning one item on checks the header
                // and turning the last one off unchecks it.
                updateAllPushReceive()
                Analytics.logEvent(
                    "setting_push_hospital_name", listOf(
                        FirebaseEventParams(
                            eventProperty = FirebaseEventProperty.HOSPITAL_NAME,
                            value = hospitalPushItem?.title
                        )
                    )
                )
            }, {
                showErrorToast(it)
                // The item's fields are reset before the header is recomputed, so the header
                // reflects the restored value.
                hospitalPushItem.revertPushReceive(pushReceive)
                updateAllPushReceive()
            })
            .addTo(compositeDisposable)
    }
}
