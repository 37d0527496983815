/*
 * Renders one list row for a hospital or drug store from the item data handed to setData, which is
 * the entry point that fills the views and wires the buttons. Rows of any Medical get the name,
 * the address and a share button. Drug store rows also get badges, call and map buttons, a
 * distance and today's hours. Every click goes through setThrottledClickListener, so repeated taps
 * within two seconds are dropped. The share flow renders a map image to a file and then builds a
 * share intent through disposables, which is cleared when the view leaves the window.
 */
package com.valdevio.dallalia.component

import a7.HomeMedicalListItemBinding
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.enumeration.MedicalType
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Medical
import ja.ItemData
import ml.MedicalDisposables
import o8.AppNavigator
import v2.BaseActivity
import va.ChildNavigator
import va.DensityUtils
import va.ScreenSizeHelper
import va.ToastUtil
import hu.RxView
import yv.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.BadgeMapper
import java.util.concurrent.TimeUnit

class HomeMedicalListItemView(context: Context) : ItemView(context) {

    private val margin: Int = DensityUtils.DpDimension.toPx(4)  //뱃지 사이 마진 4dp
    private val navigator: AppNavigator = AppNavigator(context)
    private val disposables: MedicalDisposables = MedicalDisposables(context)
    /**
     * Inflated with attachToRoot true, so the row layout becomes a child of this view rather than
     * being returned for the caller to add.
     */
    private val binding: HomeMedicalListItemBinding = HomeMedicalListItemBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setName(name: String?) {
        binding.name.text = name
    }

    private fun setAddress(address: String?) {
        binding.address.text = address
    }

    private fun setLocation(location: String?) {
        binding.location.text = location
    }

    /**
     * Appends one ImageView per drawable resource id in list order and removes nothing, so a
     * caller that refills must clear the container first, as setDrugStoreBadge does.
     */
    fun addBadges(badges: ArrayList<Int>) {
        badges.forEach { badge ->
            val badgeIcon = ImageView(context)
            badgeIcon.setImageResource(badge)
            badgeIcon.layoutParams = getBadgeLayoutParam()
            binding.badgeContainer.addView(badgeIcon)
        }
    }

    /**
     * Each badge is 12dp high and as wide as its image, with the margin on the right and bottom
     * only, which spaces it from the next badge and from a wrapped line below.
     */
    private fun getBadgeLayoutParam(): ViewGroup.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.DpDimension.toPx(12)).apply {
        setMargins(0, 0, margin, margin)
    }

    /**
     * For example, "09:00" and "18:00" give the type's label followed by "09:00~18:00". If either
     * time is null or empty, the row is hidden and the old text stays in place.
     */
    fun setScheduleText(startTime: String?, endTime: String?, type: MedicalType) {
        val isVisible = !startTime.isNullOrEmpty() && !endTime.isNullOrEmpty()
        setScheduleLayoutVisibility(isVisible)
        if (isVisible)
            binding.scheduleText.text = getTimeLabel(type)
                    .append(startTime).append("~").append(endTime)
    }

    /**
     * Returns a new StringBuilder so the caller can append to it; the when has no else branch, so
     * any new MedicalType value needs a label here before this compiles.
     */
    fun getTimeLabel(type: MedicalType) : StringBuilder {
        val label = when (type) {
            MedicalType.HOSPITAL -> "오늘의 진료시간 "
            MedicalType.DRUG_STORE -> "오늘의 영업시간 "
        }
        return StringBuilder(label)
    }

    private fun setScheduleLayoutVisibility(visibility: Boolean) {
        binding.scheduleLayout.visibility = when (visibility) {
            true -> VISIBLE
            else -> GONE
        }
    }

    private fun setDrugStoreBadge(drugStore: DrugStore) {
        // Cleared first because setData can run again on the same view, and addBadges would
        // otherwise stack new badges after the old ones.
        binding.badgeContainer.removeAllViews()
        addBadges(BadgeMapper().toBadges(drugStore))
    }

    private fun setDrugStore(drugStore: DrugStore) {
        setDrugStoreBadge(drugStore)
        setThrottledClickListener(binding.callBtn) {
            (context as BaseActivity).callPhone(drugStore.tel)
        }
        setThrottledClickListener(binding.findRoadBtn) {
            AppNavigator.openDrugStoreMap(context, drugStore.id, drugStore.title, drugStore.latLng, "약국보기")
        }
    }

    private fun setShareBtnClickListener(medical: Medical) {
        val latLng = medical.latLng
        setThrottledClickListener(binding.shareBtn) {
            // Width is the screen width capped at 1024 px, and height is 9/16 of it. A 1440 px
            // screen gives 1024×576, and a 720 px screen gives 720×405.
            val width = if (ScreenSizeHelper(context).width > 1024) 1024 else ScreenSizeHelper(context).width
            val height = width * 9 / 16
            val type = if (medical is DrugStore) MedicalType.DRUG_STORE else MedicalType.HOSPITAL
            // The file name is fixed, so each share overwrites the same image in the app's
            // internal files directory.
            val path = "${context.filesDir.path}/sampleapp_naver_map.jpg"
            ChildNavigator.saveMapImage(path, latLng, width, height)
                    .flatMap { disposables.shareKakaoLink(type, medical.id, medical.title, medical.address, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger2.debug("카카오링크 보내기 성공 ${it.intent}")
                        context.startActivity(it.intent)
                        Logger2.info("Warning Msg: ${it.warningMsg}")
                        Logger2.info("Argument Msg: ${it.argumentMsg}")
                    }, {
                        it.printStackTrace()
                        Logger2.error("카카오링크 보내기 실패 ", it)
                        ToastUtil.showToast(context, "최신버전의 카카오톡으로 업데이트가 필요합니다.")
                        AppNavigator.openStore(context)
                    })
        }
    }

    @SuppressLint("CheckResult")
    fun setThrottledClickListener(view: View, action: () -> Unit) {
        // throttleFirst lets the first click through and drops the rest for two seconds;
        // onTerminateDetach drops the references to the action when the stream ends.
        RxView.clicks(view)
                .throttleFirst(2, TimeUnit.SECONDS)
                .onTerminateDetach()
                .subscribe(
                        { action() },
                        {
                            // errors of the click stream are ignored
                        }
                )
    }

    override fun setData(data: ItemData?) {
        super.setData(data)
        // Null or non-Medical data returns right after super, leaving the views with whatever they
        // showed before.
        val medical = data as? Medical ?: return

        setLayoutVisibility(medical)
        setShareBtnClickListener(medical)
        setName(medical.title)
        setAddress(medical.address)

        if (medical is DrugStore) {
            setDrugStore(medical)
            setLocation(medical.getDistanceWithUnit(medical.hospitalLocation))
            // Today's schedule is only applied when currentDayOfWeek is non-null; otherwise the
            // schedule row keeps its previous state.
            medical.currentDayOfWeek?.apply {
                setScheduleText(startTime, endTime, medical.medicalType)
            }
            binding.badgeContainer.visibility = VISIBLE
            binding.drugStoreInfo.visibility = VISIBLE
        }

        // The whole row is the click target here, separate from the call, map and share buttons.
        setThrottledClickListener(this) {
            onMedicalSelected(medical)
        }
    }

    // Adds a selected drug store to the favorites
    private fun onMedicalSelected(medical: Medical) {
        if (medical is DrugStore) navigator.getFavorites().add(medical.id)
    }

    private fun setLayoutVisibility(medical: Medical) {
    }

    /**
     * Clearing before super disposes pending share work once the row leaves the window.
     */
    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

}
