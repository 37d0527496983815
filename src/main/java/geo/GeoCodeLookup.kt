/*
 * Reverse-geocodes a coordinate through two Retrofit services built lazily over one shared
 * OkHttpClient. Each request subscribes on the IO scheduler, delivers on the main thread, and
 * turns the response into the list the callback takes.
 */
package geo

import app.network.BackendOverride
import com.valdevio.dallalia.presentation.common.network.DDocDocMapService
import com.valdevio.dallalia.presentation.common.network.NaverService
import com.valdevio.dallalia.presentation.model.DGeoCode
import com.valdevio.dallalia.presentation.model.GeoCode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reverse geocoding of a coordinate: requestDGeoCode asks the app's map server, requestGeoCode the
 * Naver geocoder. Each callback gets the areas found, on the main thread; a failed request gives an
 * empty list.
 */
class GeoCodeLookup {

    /**
     * One client, carrying the BackendOverride interceptor, serves both services.
     */
    private val client = OkHttpClient.Builder().addInterceptor(BackendOverride).build()

    /**
     * Each service is created on its first request and reused after that.
     */
    private val mapService: DDocDocMapService by lazy { service(MAP_URL) }
    private val naverService: NaverService by lazy { service(NAVER_URL) }

    /**
     * reified lets T::class.java name the service interface at each call site; the Gson converter
     * turns the JSON bodies into the response types.
     */
    private inline fun <reified T> service(baseUrl: String): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(T::class.java)

    fun requestDGeoCode(lat: Double, long: Double, callback: (List<DGeoCode>) -> Unit) {
        // Coordinates are sent in their toString form, so 37.5 becomes "37.5". listOfNotNull turns
        // result.items into a one-item list, or into an empty list when it is null.
        mapService.getReverseGeoCode(lat.toString(), long.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> callback(listOfNotNull(result.items)) }, { callback(emptyList()) })
    }

    /**
     * For example, lat 37.5 and long 127.0 are sent as "127.0,37.5".
     */
    fun requestGeoCode(lat: Double, long: Double, callback: (List<GeoCode>) -> Unit) {
        // Naver takes the coordinate as "longitude,latitude".
        naverService.getReverseGeoCode(latLng = "$long,$lat")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result -> callback(result.results) }, { callback(emptyList()) })
    }

    private companion object {
        const val MAP_URL = "https://map.clinic.example"
        const val NAVER_URL = "https://naveropenapi.apigw.ntruss.com"
    }
}
