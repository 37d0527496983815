package app.vaccination.ui

import android.app.Activity
import android.net.Uri
import config.BuildFlags
import app.core.SnackBarController
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState
import app.immunization.ImmunizationStep
import app.immunization.SyncState
import app.navigation5.NavigationIntents
import search.SearchNavigation

/**
 * VaccinationEventHandler 클래스
 *
 * Vaccination 관련 이벤트를 처리하는 핸들러 클래스입니다.
 * 다양한 이벤트(백 네비게이션, 검색 결과, 리스트 스크롤 등)를 처리하여
 * 각 이벤트에 맞는 동작을 수행합니다.
 *
 * @property activity 현재 활성화된 액티비티를 나타냅니다.
 * @property searchNavigation 검색 화면으로 이동할 수 있는 기능을 제공합니다.
 * @property navigationIntents 각종 네비게이션을 위한 Intent를 제공합니다.
 * @property launcher Intent를 실행하는 런처 객체입니다.
 * @property scrollState 리스트를 특정 위치로 스크롤하기 위한 상태 객체입니다.
 */
class VaccinationEventHandler(
    private val activity: Activity,
    private val searchNavigation: SearchNavigation,
    private val snackBarController: SnackBarController,
    private val navigationIntents: NavigationIntents,
    private val launcher: ActivityResultLauncher<Intent>,
    private val scrollState: LazyListState
) {

    /**
     * 이벤트를 처리하는 메서드
     *
     * 주어진 이벤트에 따라 적절한 동작을 수행합니다. 예를 들어,
     * 네비게이션을 통해 특정 화면으로 이동하거나 리스트를 스크롤할 수 있습니다.
     *
     * @param event 발생한 이벤트를 나타내는 객체
     */
    suspend fun handleEvent(event: VaccinationInquiryContract.NavigationEffect) {
        when (event) {
            // Back closes the whole activity rather than popping an in-screen step.
            VaccinationInquiryContract.NavigationEffect.NaviToBack -> {
                // 백 네비게이션 처리
                activity.finish()
            }

            // The scheme follows BuildFlags.isProduction, so production and test builds each open
            // their own deep-link scheme. encodedQuery treats the text as already encoded and does
            // not escape it again.
            VaccinationInquiryContract.NavigationEffect.NaviToSearchResult -> {
                // 검색 화면으로 이동
                activity.startActivity(
                    searchNavigation.searchListIntent(
                        activity,
                        Uri.Builder()
                            .scheme(if (BuildFlags.isProduction) "dallalia" else "sayuptest")
                            .authority("searchResult")
                            .encodedQuery("queryString=예방접종&sortType=ACCURACY&theme=5eba4d5dd6705b1077c309ed")
                            .build()
                    )
                )
            }

            VaccinationInquiryContract.NavigationEffect.NaviToInfantInquiry -> {
                activity.startActivity(
                    navigationIntents.getShareIntent(
                        ImmunizationStep.VACCINATION
                    )
                )
            }

            is VaccinationInquiryContract.NavigationEffect.NaviToNorlaVex -> {
                // Unlike the other branches, this intent goes through launcher.a instead of
                // activity.startActivity.
                launcher.launch(
                    navigationIntents.getPreviewIntent(
                        event.type
                    )
                )
            }

            is VaccinationInquiryContract.NavigationEffect.ScrollToIndex -> {
                // event.index is passed on as is and is not range-checked here.
                scrollState.scrollToItem(event.index)
            }

            is VaccinationInquiryContract.NavigationEffect.NaviToRegisterNationInfant -> {
                // This branch always uses SyncState.ADDITIONAL, whatever event.type is.
                activity.startActivity(
                    navigationIntents.getInfantParentRelationIntent(
                        event.type,
                        SyncState.ADDITIONAL
                    )
                )
            }

            is VaccinationInquiryContract.NavigationEffect.NaviToDetail -> {
                activity.startActivity(
                    navigationIntents.getSettingsIntent(
                        event.item
                    )
                )
            }

            // The intent takes no data from the event, so the destination is always the same.
            VaccinationInquiryContract.NavigationEffect.NaviToVaccinationInformation -> {
                activity.startActivity(
                    navigationIntents.getHomeIntent()
                )
            }
        }
    }
}
