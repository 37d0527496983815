/*
 * Builds KidsGrowthRepository over a Retrofit made from NetworkModule's own providers, pointed at
 * a MockWebServer that serves the chart and LMS files, and reads it through GetGrowthChartUseCase.
 * One test checks how each typed entry becomes rows and that later reads come from memory without
 * new requests. The other serves an LMS entry with a wrong letter, expects an error, then shows
 * that a new read still fetches. lmsBody is a mutable field, so a test can change the served LMS
 * file between reads.
 */
package kids.growth

import app.di2.NetworkModule
import app.kids.data.KidsGrowthRepositoryImpl
import app.remote.api.GrowthChartApi
import app.remote.api.PediatricApi
import com.valdevio.dallalia.domain.usecase.growth.GetGrowthChartUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kids.Gender
import com.valdevio.dallalia.shared.model.kids.GrowthChartData
import com.valdevio.dallalia.shared.model.kids.GrowthLMSData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The growth reference data: the CDN's chart and LMS files mapped to rows, as GetGrowthChartUseCase reads them. */
class KidsGrowthRepositoryTest {

    private val server = MockWebServer()
    private var lmsBody = LMS

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Requests are matched by path suffix, so the paths Retrofit builds under the server
            // root need only end in the file name. Anything else gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.endsWith("/growth-chart.json") -> MockResponse().setBody(CHART)
                request.path!!.endsWith("/growth-detail-chart.json") -> MockResponse().setBody(lmsBody)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun repository(): KidsGrowthRepository {
        // The converter is assembled from the same NetworkModule providers, so the JSON is parsed
        // with the same Gson and kotlinx setup.
        val converter = NetworkModule.provideJsonConverter(
            NetworkModule.provideGsonConverterFactory(NetworkModule.provideGson(NetworkModule.provideExclusionStrategy())),
            NetworkModule.provideKotlinxConverterFactory()
        )
        val retrofit = NetworkModule.provideRetrofitBuilder(converter).client(OkHttpClient()).baseUrl(server.url("/")).build()
        return KidsGrowthRepository(
            KidsGrowthRepositoryImpl(retrofit.create(PediatricApi::class.java), retrofit.create(GrowthChartApi::class.java))
        )
    }

    @Test
    fun chartAndLmsFilesBecomeRowsPerPercentileAndPerAgeAndAreFetchedOnce() = runBlocking {
        val repository = repository()
        // first() takes one emission, and the cast below fails the test unless it is a Success.
        val state = GetGrowthChartUseCase(repository)().first()

        val (charts, lms) = (state as UiState.Success).data
        // "HEIGHT.M.3" gives the type, gender and age. Each item's key is the measurement and its
        // value the percentile, so {"key": "61.4", "value": "50"} becomes (Height, Male, 3, 50,
        // 61.4). Rows keep file order.
        assertEquals(
            listOf(
                GrowthChartData(KidsGrowthType.Height, Gender.Male, 3, 50, 61.4),
                GrowthChartData(KidsGrowthType.Height, Gender.Male, 3, 97, 65.5),
                GrowthChartData(KidsGrowthType.Weight, Gender.Female, 12, 3, 7.0)
            ),
            charts
        )
        // In the LMS file the value letter picks the slot: L gets -0.2, M gets 8.9, S gets 0.11.
        // One entry yields one row.
        assertEquals(
            listOf(
                GrowthLMSData(
                    KidsGrowthType.Weight, Gender.Female, 12,
                    GrowthLMSData.LMS.LmsL(-0.2), GrowthLMSData.LMS.LmsM(8.9), GrowthLMSData.LMS.LmsS(0.11)
                )
            ),
            lms
        )
        // Both lists are kept after the first load: the other names answer them without a request.
        val requests = server.requestCount
        assertEquals(charts, repository.getItems())
        assertEquals(lms, repository.getChartItems())
        assertEquals(requests, server.requestCount)
    }

    @Test
    fun anLmsEntryWithoutAllThreeLettersFailsAndIsNotCached() = runBlocking {
        // With S replaced by X, the entry lacks one of the three letters.
        lmsBody = LMS.replace("""{"key": "0.11", "value": "S"}""", """{"key": "0.11", "value": "X"}""")
        val repository = repository()

        assertTrue(GetGrowthChartUseCase(repository)().first() is UiState.Error)
        // With the good file back, a direct fetch yields the single row, so the failed load left
        // nothing behind that would stop a fresh one.
        lmsBody = LMS
        assertEquals(1, repository.fetchGrowthLmsData().size)
    }

    private companion object {
        /**
         * Two typed entries: the first has two percentile items, the second one. They yield the
         * three chart rows checked above.
         */
        const val CHART = """{"totalCount": 2, "items": [
            {"type": "HEIGHT.M.3", "items": [{"key": "61.4", "value": "50"}, {"key": "65.5", "value": "97"}]},
            {"type": "WEIGHT.F.12", "items": [{"key": "7.0", "value": "3"}]}
        ]}"""
        /**
         * One entry carrying all three letters, which the failure test edits.
         */
        const val LMS = """{"totalCount": 1, "items": [
            {"type": "WEIGHT.F.12", "items": [{"key": "-0.2", "value": "L"}, {"key": "8.9", "value": "M"}, {"key": "0.11", "value": "S"}]}
        ]}"""
    }
}
