/*
 * Shows one drugstore's detail screen and routes its user actions. When the view is created, the
 * fragment collects the view model's info flow and fills the title, schedule, location and badge
 * views. It also stores the phone number and share data in view tags, which the click listeners
 * read back later. Clicks become view model actions, and the fragment collects that same action
 * flow to place a call, request a bookmark, or render, upload and share a map image. A bookmark
 * state flow keeps the bookmark button in sync, and finishWithResult hands the drugstore id and
 * bookmark state back to the host activity.
 */
package com.valdevio.dallalia.ui.view.medical.drugstore.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.TooltipCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import adapter.ImagePagerAdapter
import analytics.Analytics
import base.BaseViewModelFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.domain.usecase.drugstore.factory.DrugStoreInfo
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.drugstore.DrugStoreViewModel
import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty
import com.valdevio.dallalia.presentation.enumeration.MedicalType
import com.valdevio.dallalia.presentation.model.DayOfWeek
import com.valdevio.dallalia.presentation.model.FirebaseEventParams
import com.valdevio.dallalia.presentation.model.LogEvent
import com.valdevio.dallalia.presentation.model.hospital.HospitalLocation
import com.valdevio.dallalia.presentation.model.hospital.HospitalTreatmentSchedule
import com.valdevio.dallalia.presentation.model.hospital.subwaySharedToPresentations
import com.valdevio.dallalia.presentation.model.positionSharedToPresentation
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.kakao.sdk.link.model.LinkResult
import config.AppConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import databinding.DrugStoreDetailBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import listener.ThrottledClickListener
import map.MapEventListener
import medical.MedicalDisposables
import navigation.AppNavigator
import util.MapManager
import util.ScreenSizeHelper
import util.ToastUtil

@AndroidEntryPoint
class DrugStoreDetailFragment : BaseViewModelFragment<DrugStoreDetailBinding>() {
    /**
     * Scoped to this fragment, so the info flow, the action flow and the bookmark state all come
     * from one instance, and clicks sent here come back through its actions flow.
     */
    override val viewModel by viewModels<DrugStoreViewModel>()

    /**
     * Lazy because requireContext only works once the fragment is attached. Its screenWidth sizes
     * both the image pager and the shared map image.
     */
    private val loadingView by lazy { ScreenSizeHelper(requireContext()) }
    /**
     * Lazy for the same reason as loadingView. It is cleared in onDestroyView.
     */
    private val uploader by lazy { MedicalDisposables(requireContext()) }

    /**
     * Set on shareBtn's tag when a Result arrives and read back by the share click. A null
     * position makes the share click do nothing.
     */
    data class ShareTag(val position: PositionEntity.Response?, val address: String)

    /**
     * Attached to itemLocation in setupViews, so the location widget's map clicks and log events
     * are handled here.
     */
    private val mapEventListener = object : MapEventListener {
        override fun onKakaoMapClick(title: String, latLng: LatLng, faMessage: String) {
            openKakaoMap(title, latLng, faMessage)
        }

        override fun onNaverMapClick(title: String, latLng: LatLng, faMessage: String) {
            openNaverMap(title, latLng, faMessage)
        }

        override fun onMapClick(latLng: LatLng) {
            AppNavigator.openMap(fragmentContext, latLng)
        }

        override fun onLogEvent(event: LogEvent) {
            postLog(Retro.instance.logService.postLogEvent(event))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarTitle = "약국상세"
        setupToolbar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // view itself.
        binding = DrugStoreDetailBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private val tabSelectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Picks the section by comparing the tab position with DetailTab ordinals. For example,
        // TIME (ordinal 1) targets itemSchedule. The app bar is collapsed, then the scroll view
        // scrolls to that section's top while keeping its current horizontal offset.
        override fun onTabSelected(tab: TabLayout.Tab) {
            val view: View = if (tab.position == DetailTab.TIME.ordinal) {
                binding.itemSchedule
            } else {
                binding.itemLocation
            }
            binding.appBar.setExpanded(false)
            binding.scrollView.smoothScrollTo(binding.scrollView.scrollX, view.top)
        }
    }

    /**
     * Declaration order fixes the ordinals: LOCATION is 0 and TIME is 1. setupViews adds tabs in
     * this order, and both the tab listener and the scroll listener match tab positions against
     * these ordinals, so reordering the entries changes which section each tab scrolls to.
     */
    enum class DetailTab(@StringRes val titleRes: Int) {
        LOCATION(R.string.drugstore_location),
        TIME(R.string.drugstore_time)
    }

    override fun onDestroyView() {
        // The tab listener is removed and the uploader is cleared while the binding is still
        // available, before the base class tears down the view.
        binding.tabLayout.removeOnTabSelectedListener(tabSelectListener)
        uploader.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBase()
        setupViews()
        // Everything runs in the view lifecycle scope, so it stops when the view is destroyed.
        // Each launchIn starts its own job, so the info, action and bookmark flows are collected
        // side by side rather than one after another.
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading states are dropped, so the when below only sees Result and Error.
            viewModel.loadDrugStoreInfo().filter {
                it != DrugStoreInfo.Loading
            }.onEach {
                when (it) {
                    is DrugStoreInfo.Result -> {
                        val (schedule, location) = it.section.schedules to it.section.location
                        val title = it.drugStore.title
                        // The analytics event carries the referring screen name and the drugstore
                        // name.
                        val params = arrayListOf<FirebaseEventParams>(
                            FirebaseEventParams(
                                FirebaseEventProperty.REF_SCREEN_NAME,
                                AppConfigHolder.getRefScreenName()
                            ), FirebaseEventParams(FirebaseEventProperty.DRUGSTORE_NAME, title)
                        )
                        Analytics.logEvent("drugstoredetail", params)
                        binding.tvTitle.text = title
                        binding.tvName.text = title
                        // Read back by the call button. Before any Result arrives the tag is null,
                        // and the call action gets an empty string.
                        binding.tvCall.tag = it.drugStore.tel
                        binding.bookMarkBtn.isSelected = it.drugStore.likedByMe
                        bindMedicalData(binding, it.drugStore.id, title)

                        // A missing schedule still produces a schedule item, with null items and
                        // messages, isHoliday false and empty group and small titles.
                        binding.itemSchedule.setData(
                            HospitalTreatmentSchedule(
                                scheduleItems = schedule?.schedule?.map { item ->
                                    DayOfWeek(
                                        startDay = item.startTime,
                                        endDay = item.endTime,
                                        nightStart = item.night,
                                        name = item.day
                                    )
                                },
                                scheduleMessage = schedule?.scheduleMessage,
                                isHoliday = schedule?.isHoliday ?: false,
                                groupType = schedule?.groupType ?: "",
                                littleTitle = schedule?.littleTitle ?: "",
                                title = schedule?.title,
                                subTitle = schedule?.subTitle,
                                isLatest = true,
                            )
                        )

                        // With no location, every field is null or empty, isHospital is false and
                        // the section stays expanded because isExpanded defaults to true.
                        binding.itemLocation.setData(
                            HospitalLocation(
                                address = location?.address,
                                roadAddress = location?.roadAddress,
                                position = location?.position?.let { it ->
                                    positionSharedToPresentation(
                                        it
                                    )
                                },
                                subways = location?.subways?.let { subwaySharedToPresentations(it) },
                                isHospital = location?.isHospital ?: false,
                                groupType = location?.groupType ?: "",
                                title = location?.title,
                                subTitle = location?.subTitle,
                                littleTitle = location?.littleTitle ?: "",
                                isExpanded = location?.isExpanded ?: true
                            )
                        )
                        // The share button only acts when this tag's position is non-null. The
                        // address falls back to an empty string.
                        binding.shareBtn.tag = ShareTag(location?.position, location?.address ?: "")

                        if (it.drugStore.isAllDay) {
                            binding.allDayBadgeImg.visibility = View.VISIBLE
                        } else {
                            binding.allDayBadgeImg.visibility = View.GONE
                        }

                        if (it.drugStore.isUseAutoFac) {
                            binding.autoFacImg.visibility = View.VISIBLE
                        } else {
                            binding.autoFacImg.visibility = View.GONE
                        }
                    }

                    is DrugStoreInfo.Error -> {
                        // A throwable with no message shows an empty toast.
                        showToast(it.throwable.message ?: "")
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.actions.onEach {
                when (it) {
                    is DrugStoreViewModel.DrugStoreAction.ShareDrugStore -> {
                        // Width is capped at 1024 and height is 9/16 of it with integer division.
                        // A 1440 px screen gives 1024 x 576, and a 720 px screen gives 720 x 405.
                        val width = loadingView.screenWidth.let { width ->
                            if (width > 1024) {
                                1024
                            } else {
                                width
                            }
                        }
                        val height = width * 9 / 16
                        // Fetches the static map into action.path, uploads that file, then
                        // switches to the main thread to open the resulting link. Any failure in
                        // the chain goes to handleLinkError. The subscription is registered
                        // through addDisposable.
                        addDisposable(MapManager.getNaverStaticMap(
                            filePath = it.path,
                            position = it.latLng,
                            width = width,
                            height = height
                        ).flatMap { file ->
                            uploadMapImage(it, file)
                        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
                            openLinkResult(result)
                        }, { throwable ->
                            handleLinkError(throwable)
                        })
                        )
                    }

                    is DrugStoreViewModel.DrugStoreAction.CallDrugStore -> {
                        Analytics.logEvent("drugstore_detail_call")
                        makeCall(it.tel)
                    }

                    is DrugStoreViewModel.DrugStoreAction.BookMarkChanged -> {
                        // isFavorite is the button's selection at click time, before any state
                        // update, and it is passed on unchanged.
                        viewModel.requestBookMark(it.isFavorite)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // The button always follows the latest state, but a toast appears only when the
            // message is non-empty.
            viewModel.bookMarkState.onEach {
                binding.bookMarkBtn.isSelected = it.isFavorite
                if (it.message.isNotEmpty()) {
                    showToast(it.message)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun setupViews() {
        // Tabs are added in enum order, so each tab's index equals its DetailTab ordinal.
        DetailTab.values().forEach { tab ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                text = getString(tab.titleRes)
                contentDescription = getString(tab.titleRes)
                // Clears the tooltip on the tab's view. The text and content description come from
                // the same string resource.
                TooltipCompat.setTooltipText(view, null)
            })
            binding.tabLayout.addOnTabSelectedListener(tabSelectListener)
            binding.itemLocation.setClickEvent(mapEventListener)
            binding.viewPager.apply {
                // The pager shows a single drawable.
                adapter = ImagePagerAdapter(R.drawable.img_drugstore_detail)
                val params = layoutParams
                // Multiplication runs first, so the height follows the 360:182 ratio. A 1080 px
                // screen gives 1080 * 182 / 360 = 546 px. A 1000 px screen gives 505 px.
                params.height = loadingView.screenWidth * 182 / 360
                layoutParams = params
            }
            setupButtons()
            // More than 50 percent of the schedule visible marks TIME, otherwise LOCATION, so
            // exactly 50 still marks LOCATION. setScrollPosition moves the indicator without
            // selecting the tab, so this does not trigger the scroll in tabSelectListener.
            binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->

                val visibilityPercent = binding.itemSchedule.getVisibilityPercent()
                val pos = if (visibilityPercent > 50) {
                    DetailTab.TIME.ordinal
                } else {
                    DetailTab.LOCATION.ordinal
                }

                binding.tabLayout.setScrollPosition(pos, 0f, true)
            }
        }
    }

    private fun setupButtons() {
        // The phone number comes from the tag set when info loaded.
        binding.tvCall.setOnClickListener(ThrottledClickListener(300) {
            val tag = binding.tvCall.tag as? String
            viewModel.send(DrugStoreViewModel.DrugStoreAction.CallDrugStore(tag ?: ""))
        })

        // Sends nothing unless the tag holds a position that converts to a non-null presentation
        // position. The map image path is the same file name under filesDir on every share. The id
        // falls back to an empty string when the location item has none.
        binding.shareBtn.setOnClickListener(ThrottledClickListener(300) { view ->
            val tag = view.tag as? ShareTag
            tag?.position?.let { position ->
                positionSharedToPresentation(position)?.let { position ->
                    viewModel.send(
                        DrugStoreViewModel.DrugStoreAction.ShareDrugStore(
                            latLng = LatLng(position.lat, position.lng),
                            path = view.context.filesDir.path + "/medical_naver_map.jpg",
                            id = binding.itemLocation.getHospitalId() ?: "",
                            title = binding.tvName.text.toString(),
                            address = tag.address
                        )
                    )
                }
            }
        })

        // The action is sent only inside requireLogin and carries the selection as it was before
        // the click.
        binding.bookMarkBtn.setOnClickListener(ThrottledClickListener(300) { view ->
            requireLogin {
                viewModel.send(DrugStoreViewModel.DrugStoreAction.BookMarkChanged(isFavorite = view.isSelected))
            }
        })

        binding.backBtn.setOnClickListener(ThrottledClickListener(300) {
            navigateBack()
        })
    }

    /**
     * Returns the id from the arguments, null if the key is absent, together with the bookmark
     * button's current selection as RESULT_OK. It then navigates back.
     */
    override fun finishWithResult() {
        val id = requireArguments().getString("drugStoreId")
        val intent = Intent().apply {
            putExtra("drugStoreId", id)
            putExtra("bookmark", binding.bookMarkBtn.isSelected)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        navigateBack()
    }

    /**
     * All three sections get the same type, id and name.
     */
    private fun bindMedicalData(binding: DrugStoreDetailBinding, id: String, name: String?) {
        listOf(binding.itemLocation, binding.itemSchedule).forEach { task ->
            task.setMedicalData(medicalType = MedicalType.DRUG_STORE, id = id, name = name)
        }
        binding.itemInfo.setMedicalData(medicalType = MedicalType.DRUG_STORE, id = id, name = name)
    }

    companion object {
        /**
         * Stores the id under "drugStoreId", the key finishWithResult reads. requireArguments
         * there throws if the fragment was created without arguments.
         */
        fun newInstance(id: String) = DrugStoreDetailFragment().apply {
            this.arguments = bundleOf("drugStoreId" to id)
        }
    }

    private fun openLinkResult(result: LinkResult) {
        // Starts the intent carried by the share result.
        requireContext().startActivity(result.intent)
    }

    /**
     * Whatever failed in the share chain, the user sees the same toast saying the latest KakaoTalk
     * version is needed, and the Play Store is opened.
     */
    private fun handleLinkError(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.show(requireContext(), "최신버전의 카카오톡으로 업데이트가 필요합니다.")
        AppNavigator.openPlayStore(requireContext())
    }

    /**
     * Returns the upload stream whose result the share chain passes to openLinkResult as a
     * LinkResult.
     */
    private fun uploadMapImage(action: DrugStoreViewModel.DrugStoreAction.ShareDrugStore, file: File) =
        uploader.uploadMedicalImage(
            type = MedicalType.DRUG_STORE,
            id = action.id,
            title = action.title,
            address = action.address,
            file = file
        )
}
