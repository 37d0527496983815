package com.valdevio.dallalia.domain.usecase.community

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.community.CommunityCategoryEntity
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity

/**
 * 피드와 관련된 정보 데이터 클래스
 *
 * @property feedDetail 피드 정보
 * @property categories 카테고리 리스트
 * @property categoryDetail 해당 카테고리 정보
 */
data class FeedInfo(
    val feedDetail: CommunityFeedEntity.Response,
    val categories: ResultEntity<CommunityCategoryEntity.Response>,
    val categoryDetail: CommunityCategoryEntity.Response,
)
