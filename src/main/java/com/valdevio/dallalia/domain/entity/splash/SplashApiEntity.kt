/*
 * Gathers remote config, version info, region list, review satisfaction info and a
 * reception-message object into one value for the splash stage.
 */
package com.valdevio.dallalia.domain.entity.splash

import com.valdevio.dallalia.presentation.app.search.region.model.RegionList
import com.valdevio.dallalia.shared.model.review.ReviewSatisfactionInfoEntity
import com.valdevio.dallalia.shared.model.setting.VersionEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.google.gson.JsonObject

/**
 * All five fields are non-null, so every part must be present to build it; receptionMessageObject
 * stays an untyped Gson JsonObject whose keys this type does not fix.
 */
data class SplashApiEntity(
    val ddocdocRemoteConfig: RemoteConfigEntity.Response,
    val version: VersionEntity.Response,
    val regionList: RegionList,
    val receptionMessageObject: JsonObject,
    val reviewSatisfactionInfo : ReviewSatisfactionInfoEntity.Response
)
