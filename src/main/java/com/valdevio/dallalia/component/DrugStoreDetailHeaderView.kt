/*
 * Header of a drug store detail screen. Binding a DrugStore wires three location buttons to the
 * store's title and coordinates, and fills a banner carousel with two guide images. setData reads
 * the model once and captures title and position in the click listeners, so a later rebind
 * replaces them with the new store's values. The banner is cleared before each fill and revealed
 * only after its images are added.
 */
package com.valdevio.dallalia.component

import databinding.DrugStoreDetailHeaderViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.BannerLinkType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Image
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import item.ItemData
import java.util.ArrayList
import navigation.AppNavigator
import base.BaseActivity
import animation.ViewAnimator

class DrugStoreDetailHeaderView(val mContext: Context, attributeSet: AttributeSet): ItemView(mContext, attributeSet) {

    private val binding = DrugStoreDetailHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Builds a new two-entry list on each call, prescription guide first, so banner positions 0
     * and 1 follow this order.
     */
    private fun getBannerImageList(): ArrayList<Image> {
        val bannerImageList = ArrayList<Image>()
        bannerImageList.add(Image(WebURL.BANNER_PRESCRIPTION_GUIDE.url))
        bannerImageList.add(Image(WebURL.BANNER_DRUG_ALARM_GUIDE.url))
        return bannerImageList
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        if (data is DrugStore) {
            val drugStore: DrugStore = data
            val title = drugStore.title
            val position = LatLng(drugStore.position.lat, drugStore.position.lng)

            // Clicking casts the constructing context to BaseActivity, so this view must be
            // created by such an activity.
            binding.mapButton.setOnClickListener { view ->
                (mContext as BaseActivity).showLocationMap(title, position)
            }

            binding.externalMapButton.setOnClickListener { view ->
                AppNavigator.openExternalMap(mContext, position)
            }

            binding.routeButton.setOnClickListener { view ->
                (mContext as BaseActivity).showLocationRoute(title, position)
            }

            setBannerItem(title)
        }
    }

    private fun setBannerItem(hospitalName: String) {
        binding.bannerItemView.clearItems()
        binding.bannerItemView.setLineIndicator()
        // The banner view turns the clicked position into a BannerLinkType, whose title and link
        // open the in-app web page.
        binding.bannerItemView.setOnItemClickListener { _, position ->
            val bannerLinkType: BannerLinkType = binding.bannerItemView.getLinkType(position)
            AppNavigator.openWebPage(mContext, bannerLinkType.title, bannerLinkType.link)
        }

        // No scheduler is set, so images are added synchronously in list order on the calling
        // thread; doAfterTerminate shows the banner only after the last one.
        Observable.fromIterable(getBannerImageList())
            .doAfterTerminate {
                ViewAnimator.show(binding.bannerItemView)
            }
            .subscribe { image ->
                binding.bannerItemView.addImage(image)
            }
    }
}
