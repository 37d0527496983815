/*
 * Builds a Retrofit client whose OkHttp interceptor answers every call with the same JSON body.
 * Its only converter is AnnotationAwareConverterFactory, wrapping a Gson factory and a kotlinx
 * one. The three WayApi methods hit the same path and differ only in their annotations, so any
 * difference in the parsed roadName comes from which converter was picked. The body uses the
 * snake-case key and also carries a field that Way does not declare.
 */
package app.network.converter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import network.AddressInfo
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET

/** The converter is chosen per method: kotlinx where the method carries the marker, Gson elsewhere. */
class AnnotationAwareConverterFactoryTest {

    /**
     * road_name reaches roadName only through kotlinx, which reads SerialName; Gson matches the
     * Kotlin field name and leaves the null default.
     */
    @Serializable
    data class Way(@SerialName("road_name") val roadName: String? = null)

    interface WayApi {
        @AddressInfo
        @GET("/v3/treatments/h1/way")
        fun marked(): Call<Way>

        @ResponseConverter
        @GET("/v3/treatments/h1/way")
        fun markedUnderOtherName(): Call<Way>

        @GET("/v3/treatments/h1/way")
        fun plain(): Call<Way>
    }

    /**
     * ignoreUnknownKeys lets kotlinx skip the extra "other" field; without it the marked calls
     * would fail to parse instead of returning the road name.
     */
    private val api: WayApi = Retrofit.Builder()
        .baseUrl("https://api.app.example")
        .client(OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{\"road_name\":\"Main street\",\"other\":1}".toResponseBody("application/json".toMediaType()))
                .build()
        }).build())
        .addConverterFactory(
            AnnotationAwareConverterFactory(
                GsonConverterFactory.create(),
                Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())
            )
        )
        .build()
        .create(WayApi::class.java)

    @Test
    fun markedMethodReadsSerialNamesThroughKotlinx() {
        assertEquals("Main street", api.marked().execute().body()!!.roadName)
        assertEquals("Main street", api.markedUnderOtherName().execute().body()!!.roadName)
    }

    @Test
    fun plainMethodGoesThroughGson() {
        // Gson reads field names, so the serial name is not seen.
        assertNull(api.plain().execute().body()!!.roadName)
    }
}
