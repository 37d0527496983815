package com.valdevio.dallalia.feature.search.filter

import androidx.compose.runtime.Composable

/**
 * 필터 라우트의 툴바 컨텐츠 구현.
 */
class FilterScreenContent(
    private val viewModel: SearchFilterViewModel,
) {
    /**
     * 뒤로가기/초기화 콜백을 연결한 툴바를 그린다.
     */
    @Composable
    operator fun invoke() {
        // Both handlers forward the click to the view model without arguments or extra checks.
        callSearchFilterToolbar(
            clickBack = { viewModel.onClickBack() },
            clickClear = { viewModel.onClickClear() },
        )
    }
}
