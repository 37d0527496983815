/*
 * Loads the my-page banners from the use case and keeps only active items whose start and end
 * dates pass DateFormatter.isWithinPeriod. It shuffles them when the result asks for it, maps them
 * through BannerMapper.toBanner and publishes them into a private LiveData. Writes go through
 * bannerCallback and reads through bannerSource, and both share that one LiveData. Observers of
 * getBannerItems receive nothing until a call to loadBanners succeeds.
 */
package com.valdevio.dallalia.presentation.viewmodel.cdn

import ab.observeCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bb.BannerMapper
import com.valdevio.dallalia.domain.usecase.cdn.GetMyPageBannerUseCase
import com.valdevio.dallalia.presentation.model.cdn.Banner
import io.reactivex.rxkotlin.addTo
import ka.BaseViewModel
import va.DateFormatter

internal class BannerViewModel(
    private val getMyPageBannerUseCase: GetMyPageBannerUseCase
) : BaseViewModel() {
    /**
     * Written only through bannerCallback. It keeps its last value when a later load fails.
     */
    private val banners = MutableLiveData<List<Banner.Response>>()
    val bannerCallback = object : BannerListener {
        override fun onBannersLoaded(bannerList: List<Banner.Response>) {
            banners.value = bannerList
        }
    }

    /**
     * Hands out the same instance as banners, typed as read-only LiveData so observers cannot
     * write to it.
     */
    val bannerSource = object : BannerSource {
        override fun getBannerItems(): LiveData<List<Banner.Response>> = banners
    }

    fun loadBanners() {
        // Filtering runs before the shuffle, and toMutableList makes a new list, so
        // bannerResult.items is never reordered. For example, 5 items with 2 inactive and 1
        // outside its period leave 2, which are shuffled only when shuffle is true. An empty
        // result still publishes an empty list. Errors go to handle() and publish nothing.
        getMyPageBannerUseCase()
            .observeCompat()
            .map { bannerResult ->
                bannerResult.items
                    .filter { it.active }
                    .filter { DateFormatter.isWithinPeriod(it.startDate, it.endDate) }
                    .toMutableList()
                    .also { banners ->
                        if (bannerResult.shuffle) banners.shuffle()
                    }
            }
            .subscribe(
                { bannerList ->
                    bannerCallback.onBannersLoaded(
                        bannerList.map(BannerMapper::toBanner)
                    )
                },
                { e -> e.handle() }
            )
            .addTo(compositeDisposable)
    }

    interface BannerSource {
        fun getBannerItems(): LiveData<List<Banner.Response>>
    }

    fun interface BannerListener {
        fun onBannersLoaded(bannerList: List<Banner.Response>)
    }
}
