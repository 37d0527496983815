/*
 * Declares suspend Retrofit endpoints for searching drug stores, listing bookmarked ones, reading
 * one store's detail, toggling its bookmark and requesting an info change.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.response.drugstore.DrugstoreResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.drugstore.DrugStore
import com.valdevio.dallalia.shared.model.drugstore.DrugstoreResult
import com.valdevio.dallalia.shared.model.drugstore.RequestChange

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DrugStoreApi {
    /**
     * Search filters arrive as an arbitrary string map, so the caller decides which query keys are
     * sent.
     */
    @GET("/v3/drug-stores")
    suspend fun getDrugStores(
        @QueryMap map: Map<String, String>
    ): DrugstoreResult<DrugstoreResponse.Response>

    /**
     * Paged by offset, e.g. limit 20 with skip 40 skips the first 40 entries and asks for up to 20
     * more.
     */
    @GET("/v2/drug-stores/bookmarks")
    suspend fun getBookmarkedDrugStores(
        @Query("limit") limit: Int,
        @Query("skip") skip: Int
    ): ResultEntity<DrugstoreResponse.Response>

    @GET("/v2/drug-stores/{drugStoreId}")
    suspend fun getDrugStore(
        @Path("drugStoreId") drugstoreId: String
    ): DrugStore.Detail

    /**
     * addBookmark and removeBookmark return Response<Unit>, so a non-2xx status does not throw,
     * and callers must check isSuccessful themselves.
     */
    @PUT("/v2/drug-stores/{drugStoreId}/bookmark")
    suspend fun addBookmark(
        @Path("drugStoreId") drugstoreId: String
    ): Response<Unit>

    @DELETE("/v2/drug-stores/{drugStoreId}/bookmark")
    suspend fun removeBookmark(
        @Path("drugStoreId") drugstoreId: String
    ): Response<Unit>

    /**
     * Returns nothing, so success means only that no exception was thrown.
     */
    @POST("/v2/drug-stores/request-change-info")
    suspend fun requestDrugStoreChange(
        @Body body: RequestChange
    )
}
