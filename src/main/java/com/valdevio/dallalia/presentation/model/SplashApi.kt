/*
 * Bundles five already-parsed results into one immutable value: remote config, version, region
 * list, a raw JSON reception message and review satisfaction info.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.app.search.region.model.RegionList
import com.valdevio.dallalia.shared.model.review.ReviewSatisfactionInfoEntity
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.google.gson.JsonObject

data class SplashApi(val ddocdocRemoteConfig: RemoteConfigEntity.Response,
                     val version: Version,
                     val regionList: RegionList,
                     val receptionMessageObject: JsonObject,
                     val reviewSatisfactionInfo: ReviewSatisfactionInfoEntity.Response
)
