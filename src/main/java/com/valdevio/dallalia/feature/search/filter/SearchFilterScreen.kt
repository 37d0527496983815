/*
 * Renders the exhibition search filter form from SearchFilterViewModel state and sends user input
 * back to it as view-model calls. The view model's stateFlow is collected, split into per-field
 * derived values, and passed to SearchFilterScrollScreen along with method references that
 * dispatch filter events. When a different query map arrives, the view model is asked to apply it.
 * The snackbar and the loading spinner are drawn over the form, driven by the same state.
 */
package com.valdevio.dallalia.feature.search.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core.SnackBarController
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.SnackBar

/**
 *  전시회 검색 필터 스크린
 */
@Composable
fun SearchFilterRoute(
    viewModel: SearchFilterViewModel,
    selectedQueryMap: HashMap<String, String>,
    controller: SnackBarController,
) {
    /**  상태 관리 */
    val state = viewModel.stateFlow.collectAsState()
    // Each field is read through remember plus derivedStateOf, so its readers are invalidated only
    // when that one field changes rather than on every new state object; for example, a change to
    // isLoading alone leaves the themeList reads untouched.
    val isPaymentChecked by remember { derivedStateOf { state.value.isPaymentChecked } }
    val isDocumentChecked by remember { derivedStateOf { state.value.isDocumentChecked } }
    val isParkingChecked by remember { derivedStateOf { state.value.isParkingChecked } }
    val isSpecialistChecked by remember { derivedStateOf { state.value.isSpecialistChecked } }
    val themeList by remember { derivedStateOf { state.value.themeList } }
    val facilityList by remember { derivedStateOf { state.value.facilityList } }
    val equipmentList by remember { derivedStateOf { state.value.equipmentList } }
    val isExpandedEquipment by remember { derivedStateOf { state.value.isExpandedEquipment } }
    val detailState by remember { derivedStateOf { state.value.detailState } }
    val isLoading by remember { derivedStateOf { state.value.isLoading } }

    // Keyed on the map, so filters are re-applied only when a map that is not equal to the
    // previous one is passed in; recomposing with the same contents dispatches nothing.
    LaunchedEffect(selectedQueryMap) {
        viewModel.applyFilters(selectedQueryMap)
    }

    Scaffold { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(paddingValues)
            , contentAlignment = Alignment.TopStart
        ) {
            // Slot numbers differ from the setOption names, but each slot updates the flag it
            // shows: slot one shows payment and calls setOptionThree, which dispatches the payment
            // event. Slot two pairs document with setOptionOne, slot three pairs parking with
            // setOptionTwo, and slot four pairs specialist with setOptionFour.
            SearchFilterScrollScreen(
                isOptionOneSelected = isPaymentChecked,
                isOptionTwoSelected = isDocumentChecked,
                isOptionThreeSelected = isParkingChecked,
                isOptionFourSelected = isSpecialistChecked,
                onOptionOneClicked = viewModel::setOptionThree,
                onOptionTwoClicked = viewModel::setOptionOne,
                onOptionThreeClicked = viewModel::setOptionTwo,
                onOptionFourClicked = viewModel::setOptionFour,
                themeList = themeList,
                onClickTheme = viewModel::onClickTheme,
                facilityList = facilityList,
                onClickFacility = viewModel::onClickFacility,
                equipmentList = equipmentList,
                onClickEquipment = viewModel::onClickEquipment,
                isExpandedEquipment = isExpandedEquipment,
                onClickMore = viewModel::onClickMore,
                onClickApply = viewModel::onClickApply,
            )

            // 에러 발생 시 스낵바 표시
            SnackBar(
                message = detailState.message,
                visible = detailState.isShown,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = { controller.dismiss() },
            )

            // 전시회 데이터 로딩 중 로딩 스피너 표시
            if (isLoading) {
                DDSLoading()
            }
        }
    }
}
