/*
 * Bundles the splash-time responses: an optional banner, the remote config, version info, and a
 * receptionMessageObject kept as an unparsed Gson JsonObject for callers to read.
 */
package com.valdevio.dallalia.shared.model.splash

import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.setting.VersionEntity
import com.google.gson.JsonObject

sealed class SplashApiEntity {
    data class Response(
        val banner: BannerEntity.Response?,
        val ddocdocRemoteConfig: RemoteConfigEntity.Response,
        val version: VersionEntity.Response,
        val receptionMessageObject: JsonObject
    ) : SplashApiEntity()
}
