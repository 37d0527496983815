/*
 * Declares two suspend Retrofit GETs: a version lookup and the home intelligence data.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.home.IntelligenceEntity
import com.valdevio.dallalia.shared.model.setting.VersionEntity

import retrofit2.http.GET
import retrofit2.http.Query

interface IntelligenceVersionApi {
    /**
     * 버전 조회
     */
    @GET("/v2/version")
    suspend fun getVersion(@Query("version") version: String): VersionEntity.Response

    /**
     * The Boolean is written into the query string as true or false under the key needSN.
     */
    @GET("/v3/home/intelligence")
    suspend fun getIntelligence(@Query("needSN") need: Boolean): IntelligenceEntity.Response
}
