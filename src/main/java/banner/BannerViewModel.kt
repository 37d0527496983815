/*
 * Loads my-page banners and exposes them as LiveData. loadBanners runs the use case, narrows the
 * result through BannerFilter and hands the list to bannerListener. The listener writes it into
 * the private MutableLiveData, which is read through liveDataProvider. Failures go to showError
 * from MessageViewModel instead.
 */
package banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import app.shared.datetime.ScheduleHelper
import com.valdevio.dallalia.domain.usecase.cdn.GetMyPageBannerUseCase
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo

class BannerViewModel(
    private val getMyPageBannerUseCase: GetMyPageBannerUseCase
) : MessageViewModel() {

    private val bannerLiveData = MutableLiveData<List<BannerEntity.Response>>()

    interface BannerListener {
        fun onBannersLoaded(bannerList: List<BannerEntity.Response>)
    }

    val bannerListener = object : BannerListener {
        override fun onBannersLoaded(bannerList: List<BannerEntity.Response>) {
            bannerLiveData.value = bannerList
        }
    }

    fun loadBanners() {
        // The subscription is kept in disposables; the success path sets LiveData.value, which
        // Android allows only on the main thread.
        getMyPageBannerUseCase().ioToMainSingle()
            .map(BannerFilter)
            .subscribe ({
                bannerListener.onBannersLoaded(it)
            }, {
                showError(it)
            }).addTo(disposables)
    }

    // Keeps active banners inside their display period, shuffled when the result asks for it.
    object BannerFilter : Function<BannerResultEntity<BannerEntity.Response>, List<BannerEntity.Response>> {
        override fun apply(bannerResult: BannerResultEntity<BannerEntity.Response>): List<BannerEntity.Response> {
            // Example: of three banners, one inactive and one outside its start–end range
            // according to ScheduleHelper, only the third remains. toMutableList makes a new list,
            // so shuffling never reorders bannerResult.items.
            val list = bannerResult.items.filter {
                it.active
            }.filter {
                ScheduleHelper.isValidTimeRange(it.startDate, it.endDate)
            }.toMutableList()

            if (bannerResult.shuffle) {
                list.shuffle()
            }

            return list
        }

    }



    interface LiveDataProvider {
        fun getLiveData(): LiveData<List<BannerEntity.Response>>
    }

    /**
     * Typed as read-only LiveData, so observers cannot set values themselves.
     */
    val liveDataProvider = object : LiveDataProvider {
        override fun getLiveData(): LiveData<List<BannerEntity.Response>> {
            return bannerLiveData
        }
    }
}
