/*
 * Defines the closed set of events for the hospital detail screen in two sealed branches:
 * StateUpdate carries values that change what the screen shows, and SideEffect carries one-off
 * actions such as navigation, dialogs, sharing, timers and screen closing. Because both branches
 * are sealed, a `when` over HospitalDetailEvent can be exhaustive, so a new subclass must be
 * handled wherever such a `when` exists.
 */
package com.valdevio.dallalia.feature.hospital.detail

import app.reception.ui.ReceptionButtons
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionPayload
import com.valdevio.dallalia.feature.hospital.detail.dialog.ServiceWantPayload
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity
import com.valdevio.dallalia.shared.model.receipt.HospitalDetailEntity
import com.google.android.gms.maps.model.LatLng

sealed class HospitalDetailEvent{
    // ui update only
    sealed class StateUpdate :HospitalDetailEvent(){
        /**
         * Carries three independent visibility flags with no button type; FetchButton below
         * carries the same three flags plus a type.
         */
        data class ToggleBottomButtonVisibility(
            val bottomButtonVisible: Boolean,
            val waitingStatusButtonVisible: Boolean,
            val notUseDdocdocYetVisible: Boolean
        ) : StateUpdate()

        data class FetchHeaderDim(val dim:Boolean) : StateUpdate()

        /**
         * Both this marker and the screen name below are nullable, so these events can also carry
         * an absent value.
         */
        data class SetRequestLoginAction(val requestLoginAction: HospitalDetailMarker?) : StateUpdate()

        data class SetRefScreenName(val refScreenName:String?) : StateUpdate()

        data class SetPayload(val payload: HospitalDetailPayload) :StateUpdate()

        /**
         * Pairs a ReceptionButtons type with the three visibility flags, so one event sets the
         * button kind and its visibility together.
         */
        data class FetchButton(
            val buttonType: ReceptionButtons,
            val bottomButtonVisible : Boolean,
            val waitingStatusButtonVisible : Boolean,
            val notUseDdocdocYetVisible : Boolean,
        ) : StateUpdate()

        data class SetHospitalInfo(val hospitalInfo: HospitalDetailEntity.Response) : StateUpdate()
        data class FetchFavorite(val isFavorite: Boolean) : StateUpdate()

        data class SetHospitalDetailStatus(val status: HospitalDetailStatusEntity.Response) : StateUpdate()

        /**
         * Carries only a button type, without the visibility flags that FetchButton includes.
         */
        data class TimeTick(val buttonType: ReceptionButtons) : StateUpdate()
    }

    sealed class SideEffect: HospitalDetailEvent(){
        //region side effect
        // 화면 이동 작업
        data class NaviToReservation(val id : String, val title : String ) : SideEffect() //예약
        data class NaviToReceipt(val id: String, val title:String) : SideEffect() // 접수
        data class NaviToFindLoad(val id : String, val title : String, val latlng: LatLng) : SideEffect() //길찾기

        data class NaviToSolriVia(val id: String, val title: String , val userSSN : String) : SideEffect() //문진표 작성/ 불러오기
        data class NaviToPhoneDial(val tel:String) : SideEffect()

        data class ShowWaitingStatusDialog(val hospitalId:String) : SideEffect() // 대기 상태창 보여주기.
        data class ShowSelectReceptionDateDialog (val payload: SelectReceptionPayload): SideEffect()// 접수 날짜 고르기.
        data class ShowServiceWantDialog (val payload: ServiceWantPayload) : SideEffect()

        /**
         * Parameterless actions are singleton objects that hold no data, while actions needing
         * input are data classes compared by value.
         */
        object OpenMap :SideEffect()
        object OpenHome : SideEffect()
        object CloseScreen : SideEffect()
        object FinishScreen : SideEffect()
        object NavigateBack :SideEffect()
        data class SetActivityResult(val hospitalId:String,val isFavorite: Boolean) : SideEffect()
        data class CopyLink(val url:String) : SideEffect()
        data class LoadPage(val url: String) : SideEffect()
        data class ShowSnackBar(val message:String) : SideEffect()
        data class StartTimer(val second : Int) : SideEffect()
        /**
         * Title and url are required, but imageUrl and introduction may be null; imageWidth is
         * still required when imageUrl is null.
         */
        data class ShareKakaoTalk(
            val title:String,
            val url: String,
            val imageUrl: String?,
            val introduction : String?,
            val imageWidth: Int
        ): SideEffect()

        object Refresh : SideEffect()
        object Retry : SideEffect()
        object ShowLogin : SideEffect()
        //endregion
    }


}
