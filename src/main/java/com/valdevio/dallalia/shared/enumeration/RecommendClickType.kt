package com.valdevio.dallalia.shared.enumeration

/**
 * Records which entry point led to the recommendation click.
 */
enum class RecommendClickType {
        HOSPITAL_DETAIL, // 병원 상세 보기를 통해 이동했을 떄
        SEARCH //검색 이동을 통해 왔을 때
    }
